/*
 * Maps each of this module's 22 data-binding layouts to its generated binding class and lists
 * three other mappers as dependencies. getDataBinder translates a layout resource ID through
 * layoutIdMap into a local number from 1 to 22 and switches on it. It then checks that the root
 * view's tag names the matching layout and constructs the binding. getLayoutId goes the other way,
 * from a tag string to a layout resource ID, and convertBrIdToString turns variable IDs into
 * names; both use holder maps that load on first use. A layout or tag not in these maps yields
 * null or 0.
 */
package cn.lormetro.dralarix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dralarix.lormetro.R;
import cn.lormetro.dralarix.databinding.ContactItemBindingImpl;
import cn.lormetro.dralarix.databinding.ContactMgrActivityBindingImpl;
import cn.lormetro.dralarix.databinding.FeedbackActivityBindingImpl;
import cn.lormetro.dralarix.databinding.LoginActivityBindingImpl;
import cn.lormetro.dralarix.databinding.LoginPasswordActivityBindingImpl;
import cn.lormetro.dralarix.databinding.MainActivityBindingImpl;
import cn.lormetro.dralarix.databinding.MemoryCleanActivityBindingImpl;
import cn.lormetro.dralarix.databinding.PayActivityBindingImpl;
import cn.lormetro.dralarix.databinding.PermissionMgrActivityBindingImpl;
import cn.lormetro.dralarix.databinding.PictureMgrActivityBindingImpl;
import cn.lormetro.dralarix.databinding.PicturesActivityBindingImpl;
import cn.lormetro.dralarix.databinding.RegisterActivityBindingImpl;
import cn.lormetro.dralarix.databinding.ResetPasswordActivityBindingImpl;
import cn.lormetro.dralarix.databinding.SettingsActivityBindingImpl;
import cn.lormetro.dralarix.databinding.SplashActivityBindingImpl;
import cn.lormetro.dralarix.databinding.VideoMgrActivityBindingImpl;
import cn.lormetro.dralarix.databinding.VideosActivityBindingImpl;
import cn.lormetro.dralarix.databinding.ViewContactActivityBindingImpl;
import cn.lormetro.dralarix.databinding.ViewImageActivityBindingImpl;
import cn.lormetro.dralarix.databinding.ViewVideoActivityBindingImpl;
import cn.lormetro.dralarix.databinding.VipGoodsItemBindingImpl;
import cn.lormetro.dralarix.databinding.WebViewActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every lookup reads static tables that class initialization fills
 * completely before their first use.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Numbering starts at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
    * layout is not one of these.
    */
   private static final int ID_CONTACT_ITEM = 1;
   private static final int ID_CONTACT_MGR_ACTIVITY = 2;
   private static final int ID_FEEDBACK_ACTIVITY = 3;
   private static final int ID_LOGIN_ACTIVITY = 4;
   private static final int ID_LOGIN_PASSWORD_ACTIVITY = 5;
   private static final int ID_MAIN_ACTIVITY = 6;
   private static final int ID_MEMORY_CLEAN_ACTIVITY = 7;
   private static final int ID_PAY_ACTIVITY = 8;
   private static final int ID_PERMISSION_MGR_ACTIVITY = 9;
   private static final int ID_PICTURE_MGR_ACTIVITY = 10;
   private static final int ID_PICTURES_ACTIVITY = 11;
   private static final int ID_REGISTER_ACTIVITY = 12;
   private static final int ID_RESET_PASSWORD_ACTIVITY = 13;
   private static final int ID_SETTINGS_ACTIVITY = 14;
   private static final int ID_SPLASH_ACTIVITY = 15;
   private static final int ID_VIDEO_MGR_ACTIVITY = 16;
   private static final int ID_VIDEOS_ACTIVITY = 17;
   private static final int ID_VIEW_CONTACT_ACTIVITY = 18;
   private static final int ID_VIEW_IMAGE_ACTIVITY = 19;
   private static final int ID_VIEW_VIDEO_ACTIVITY = 20;
   private static final int ID_VIP_GOODS_ITEM = 21;
   private static final int ID_WEB_VIEW_ACTIVITY = 22;
   /**
    * Keyed by layout resource ID, with the ID_ constants as values; written only in the static
    * block below.
    */
   private static final SparseIntArray layoutIdMap;

   static {
      // Capacity 22 matches the puts below. Adding a layout takes a new constant, a put here, a
      // switch case and a tag entry in LayoutIdLookup, all kept in step.
      layoutIdMap = new SparseIntArray(22);
      layoutIdMap.put(R.layout.contact_item, ID_CONTACT_ITEM);
      layoutIdMap.put(R.layout.contact_mgr_activity, ID_CONTACT_MGR_ACTIVITY);
      layoutIdMap.put(R.layout.feedback_activity, ID_FEEDBACK_ACTIVITY);
      layoutIdMap.put(R.layout.login_activity, ID_LOGIN_ACTIVITY);
      layoutIdMap.put(R.layout.login_password_activity, ID_LOGIN_PASSWORD_ACTIVITY);
      layoutIdMap.put(R.layout.main_activity, ID_MAIN_ACTIVITY);
      layoutIdMap.put(R.layout.memory_clean_activity, ID_MEMORY_CLEAN_ACTIVITY);
      layoutIdMap.put(R.layout.pay_activity, ID_PAY_ACTIVITY);
      layoutIdMap.put(R.layout.permission_mgr_activity, ID_PERMISSION_MGR_ACTIVITY);
      layoutIdMap.put(R.layout.picture_mgr_activity, ID_PICTURE_MGR_ACTIVITY);
      layoutIdMap.put(R.layout.pictures_activity, ID_PICTURES_ACTIVITY);
      layoutIdMap.put(R.layout.register_activity, ID_REGISTER_ACTIVITY);
      layoutIdMap.put(R.layout.reset_password_activity, ID_RESET_PASSWORD_ACTIVITY);
      layoutIdMap.put(R.layout.settings_activity, ID_SETTINGS_ACTIVITY);
      layoutIdMap.put(R.layout.splash_activity, ID_SPLASH_ACTIVITY);
      layoutIdMap.put(R.layout.video_mgr_activity, ID_VIDEO_MGR_ACTIVITY);
      layoutIdMap.put(R.layout.videos_activity, ID_VIDEOS_ACTIVITY);
      layoutIdMap.put(R.layout.view_contact_activity, ID_VIEW_CONTACT_ACTIVITY);
      layoutIdMap.put(R.layout.view_image_activity, ID_VIEW_IMAGE_ACTIVITY);
      layoutIdMap.put(R.layout.view_video_activity, ID_VIEW_VIDEO_ACTIVITY);
      layoutIdMap.put(R.layout.vip_goods_item, ID_VIP_GOODS_ITEM);
      layoutIdMap.put(R.layout.web_view_activity, ID_WEB_VIEW_ACTIVITY);
   }

   @Override
   public List<DataBinderMapper> collectDependencies() {
      // Each call builds a new list with new mapper instances.
      ArrayList<DataBinderMapper> dependencies = new ArrayList<>(3);
      // Fully qualified names are required because these classes share the simple name
      // DataBinderMapperImpl with this class.
      dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      dependencies.add(new com.github.dormedor.DataBinderMapperImpl());
      dependencies.add(new galbedex.lib.DataBinderMapperImpl());
      return dependencies;
   }

   @Override
   public String convertBrIdToString(int localId) {
      // SparseArray.get returns null for an ID that is not in brIdNames, for example 5.
      return BrIdNameHolder.brIdNames.get(localId);
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      // Example: R.layout.pay_activity gives 8 and selects the PayActivityBindingImpl case, while
      // a layout not put in layoutIdMap gives 0.
      int localizedLayoutId = layoutIdMap.get(layoutId);
      // This test is what screens out unknown layouts, since 0 matches no case.
      if (localizedLayoutId > 0) {
         Object tag = view.getTag();
         // A null tag is rejected before the switch, so each case only has to compare strings.
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         switch (localizedLayoutId) {
            case ID_CONTACT_ITEM:
               // equals is called on the literal, so a tag that is not a String simply fails the
               // check instead of causing a cast error.
               if (!"layout/contact_item_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for contact_item is invalid. Received: " + tag);
               }
               // component is passed through unchanged to the binding constructor together with
               // the root view.
               return new ContactItemBindingImpl(component, view);
            case ID_CONTACT_MGR_ACTIVITY:
               if (!"layout/contact_mgr_activity_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for contact_mgr_activity is invalid. Received: " + tag);
               }
               return new ContactMgrActivityBindingImpl(component, view);
            case ID_FEEDBACK_ACTIVITY:
               if (!"layout/feedback_activity_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for feedback_activity is invalid. Received: " + tag);
               }
               return new FeedbackActivityBindingImpl(component, view);
            case ID_LOGIN_ACTIVITY:
               if (!"layout/login_activity_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
               }
               return new LoginActivityBindingImpl(component, view);
            case ID_LOGIN_PASSWORD_ACTIVITY:
               if (!"layout/login_password_activity_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for login_password_activity is invalid. Received: " + tag);
               }
               return new LoginPasswordActivityBindingImpl(component, view);
            // Example: main_activity maps to 6, so a view tagged "layout/main_activity_0" gets
            // MainActivityBindingImpl, while a view tagged "layout/login_activity_0" throws here.
            case ID_MAIN_ACTIVITY:
               if (!"layout/main_activity_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
               }
               return new MainActivityBindingImpl(component, view);
            case ID_MEMORY_CLEAN_ACTIVITY:
               if (!"layout/memory_clean_activity_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for memory_clean_activity is invalid. Received: " + tag);
               }
               return new MemoryCleanActivityBindingImpl(component, view);
            case ID_PAY_ACTIVITY:
               if (!"layout/pay_activity_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for pay_activity is invalid. Received: " + tag);
               }
               return new PayActivityBindingImpl(component, view);
            case ID_PERMISSION_MGR_ACTIVITY:
               if (!"layout/permission_mgr_activity_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for permission_mgr_activity is invalid. Received: " + tag);
               }
               return new PermissionMgrActivityBindingImpl(component, view);
            case ID_PICTURE_MGR_ACTIVITY:
               if (!"layout/picture_mgr_activity_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for picture_mgr_activity is invalid. Received: " + tag);
               }
               return new PictureMgrActivityBindingImpl(component, view);
            case ID_PICTURES_ACTIVITY:
               if (!"layout/pictures_activity_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for pictures_activity is invalid. Received: " + tag);
               }
               return new PicturesActivityBindingImpl(component, view);
            case ID_REGISTER_ACTIVITY:
               if (!"layout/register_activity_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for register_activity is invalid. Received: " + tag);
               }
               return new RegisterActivityBindingImpl(component, view);
            case ID_RESET_PASSWORD_ACTIVITY:
               if (!"layout/reset_password_activity_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for reset_password_activity is invalid. Received: " + tag);
               }
               return new ResetPasswordActivityBindingImpl(component, view);
            case ID_SETTINGS_ACTIVITY:
               if (!"layout/settings_activity_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for settings_activity is invalid. Received: " + tag);
               }
               return new SettingsActivityBindingImpl(component, view);
            case ID_SPLASH_ACTIVITY:
               if (!"layout/splash_activity_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for splash_activity is invalid. Received: " + tag);
               }
               return new SplashActivityBindingImpl(component, view);
            case ID_VIDEO_MGR_ACTIVITY:
               if (!"layout/video_mgr_activity_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for video_mgr_activity is invalid. Received: " + tag);
               }
               return new VideoMgrActivityBindingImpl(component, view);
            case ID_VIDEOS_ACTIVITY:
               if (!"layout/videos_activity_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for videos_activity is invalid. Received: " + tag);
               }
               return new VideosActivityBindingImpl(component, view);
            case ID_VIEW_CONTACT_ACTIVITY:
               if (!"layout/view_contact_activity_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for view_contact_activity is invalid. Received: " + tag);
               }
               return new ViewContactActivityBindingImpl(component, view);
            case ID_VIEW_IMAGE_ACTIVITY:
               if (!"layout/view_image_activity_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for view_image_activity is invalid. Received: " + tag);
               }
               return new ViewImageActivityBindingImpl(component, view);
            case ID_VIEW_VIDEO_ACTIVITY:
               if (!"layout/view_video_activity_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for view_video_activity is invalid. Received: " + tag);
               }
               return new ViewVideoActivityBindingImpl(component, view);
            // The item layouts, such as this one and contact_item, go through the same exact-tag
            // check as the activity layouts.
            case ID_VIP_GOODS_ITEM:
               if (!"layout/vip_goods_item_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for vip_goods_item is invalid. Received: " + tag);
               }
               return new VipGoodsItemBindingImpl(component, view);
            case ID_WEB_VIEW_ACTIVITY:
               if (!"layout/web_view_activity_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for web_view_activity is invalid. Received: " + tag);
               }
               return new WebViewActivityBindingImpl(component, view);
            // Each value from 1 to 22 has its own case, so this is reached only if layoutIdMap
            // holds a number with no case.
            default:
               break;
         }
      }
      // Null for any layout outside this module's map; callers must handle it rather than expect a
      // binding.
      return null;
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      // The array form checks only the first view's tag for known layouts, and it returns null in
      // every case.
      if (views != null && views.length != 0 && layoutIdMap.get(layoutId) > 0 && views[0].getTag() == null) {
         throw new RuntimeException("view must have a tag");
      }
      return null;
   }

   @Override
   public int getLayoutId(String tag) {
      // 0 means not found, which matches the default that SparseIntArray uses above.
      int layoutId = 0;
      // A null tag returns 0 before the map is read.
      if(tag == null) {
         return layoutId;
      } else {
         // Reading LayoutIdLookup here first loads its static map, so its 22 puts run on the first
         // tag lookup and not when this class loads.
         Integer id = LayoutIdLookup.layoutIdByTag.get(tag);
         if(id != null) {
            // Example: "layout/pay_activity_0" gives R.layout.pay_activity, while an unknown
            // string such as "layout/pay_activity_1" gets null from the map and leaves 0.
            layoutId = id.intValue();
         }

         return layoutId;
      }
   }

   /**
    * A holder class, so brIdNames is built on the first convertBrIdToString call; it covers IDs 0
    * to 4 only.
    */
   private static class BrIdNameHolder {
      static final SparseArray<String> brIdNames;

      static {
         brIdNames = new SparseArray<>(5);
         // ID 0 maps to "_all" and not to a variable name.
         brIdNames.put(0, "_all");
         brIdNames.put(1, "allowed");
         brIdNames.put(2, "goods");
         brIdNames.put(3, "item");
         brIdNames.put(4, "viewModel");
      }
   }

   /**
    * The reverse of layoutIdMap, keyed by the tag string each root view carries. Its keys must
    * stay identical to the literals checked in getDataBinder, or a tag will resolve here but fail
    * there.
    */
   private static class LayoutIdLookup {
      /**
       * Non-private and mutable, but written only in the static block below.
       */
      static final HashMap<String, Integer> layoutIdByTag = new HashMap<>(22);

      static {
         // Each resource ID is boxed here and unboxed in getLayoutId.
         layoutIdByTag.put("layout/contact_item_0", Integer.valueOf(R.layout.contact_item));
         layoutIdByTag.put("layout/contact_mgr_activity_0", Integer.valueOf(R.layout.contact_mgr_activity));
         layoutIdByTag.put("layout/feedback_activity_0", Integer.valueOf(R.layout.feedback_activity));
         layoutIdByTag.put("layout/login_activity_0", Integer.valueOf(R.layout.login_activity));
         layoutIdByTag.put("layout/login_password_activity_0", Integer.valueOf(R.layout.login_password_activity));
         layoutIdByTag.put("layout/main_activity_0", Integer.valueOf(R.layout.main_activity));
         layoutIdByTag.put("layout/memory_clean_activity_0", Integer.valueOf(R.layout.memory_clean_activity));
         layoutIdByTag.put("layout/pay_activity_0", Integer.valueOf(R.layout.pay_activity));
         layoutIdByTag.put("layout/permission_mgr_activity_0", Integer.valueOf(R.layout.permission_mgr_activity));
         layoutIdByTag.put("layout/picture_mgr_activity_0", Integer.valueOf(R.layout.picture_mgr_activity));
         layoutIdByTag.put("layout/pictures_activity_0", Integer.valueOf(R.layout.pictures_activity));
         layoutIdByTag.put("layout/register_activity_0", Integer.valueOf(R.layout.register_activity));
         layoutIdByTag.put("layout/reset_password_activity_0", Integer.valueOf(R.layout.reset_password_activity));
         layoutIdByTag.put("layout/settings_activity_0", Integer.valueOf(R.layout.settings_activity));
         layoutIdByTag.put("layout/splash_activity_0", Integer.valueOf(R.layout.splash_activity));
         layoutIdByTag.put("layout/video_mgr_activity_0", Integer.valueOf(R.layout.video_mgr_activity));
         layoutIdByTag.put("layout/videos_activity_0", Integer.valueOf(R.layout.videos_activity));
         layoutIdByTag.put("layout/view_contact_activity_0", Integer.valueOf(R.layout.view_contact_activity));
         layoutIdByTag.put("layout/view_image_activity_0", Integer.valueOf(R.layout.view_image_activity));
         layoutIdByTag.put("layout/view_video_activity_0", Integer.valueOf(R.layout.view_video_activity));
         layoutIdByTag.put("layout/vip_goods_item_0", Integer.valueOf(R.layout.vip_goods_item));
         layoutIdByTag.put("layout/web_view_activity_0", Integer.valueOf(R.layout.web_view_activity));
      }
   }
}
