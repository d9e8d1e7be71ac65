/*
 * Binds the policy dialog layout. inflate builds the view tree, then bind looks up its three
 * required children by id and returns a holder whose root is the LinearLayout. bind throws
 * NullPointerException naming the first child it cannot find, and it also expects the root view to
 * be a LinearLayout.
 */
package cn.lormetro.dralarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dralarix.lormetro.R;

import com.github.widget.textview.RoundTextView;

public final class PolicyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvNegative;

  @NonNull
  public final RoundTextView tvPositive;

  private PolicyDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvNegative, @NonNull RoundTextView tvPositive) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PolicyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand afterwards, so parent only supplies layout
    // params. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.policy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolicyDialogBinding bind(@NonNull View rootView) {
    // On the first required child that is missing, report its id.
    int id;
    // The labeled block gives every lookup one shared exit. Breaking out leaves id holding the id
    // of the view that was not found, for the message below.
    missingId: {
      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvNegative;
      AppCompatTextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tvPositive;
      RoundTextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a LinearLayout.
      return new PolicyDialogBinding((LinearLayout) rootView, tvContent, tvNegative, tvPositive);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
