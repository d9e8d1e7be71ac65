package galbedex.lib.ui;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * A screen whose content is the data-binding layout getLayoutId names, with no view model.
 */
public abstract class BaseSimpleBindingActivity<B extends ViewDataBinding> extends AppCompatActivity {
    private B binding;

    @LayoutRes
    protected abstract int getLayoutId();

    public B getBinding() {
        return binding;
    }

    protected boolean useFullScreenMode() {
        return false;
    }

    protected boolean useLightMode() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenModes.apply(this, useFullScreenMode(), useLightMode());
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        binding.setLifecycleOwner(this);
    }
}
