/*
 * An empty final subclass that takes all of its behavior from BaseWXEntryActivity.
 */
package cn.dralarix.lormetro.wxapi;

import com.github.dormedor.BaseWXEntryActivity;

public final class WXPayEntryActivity extends BaseWXEntryActivity {
}
