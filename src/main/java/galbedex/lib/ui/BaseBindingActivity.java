package galbedex.lib.ui;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

/**
 * A screen with a data-binding layout and a view model that follows its lifecycle. The binding
 * observes LiveData as this screen; subclasses set the binding's variables.
 */
public abstract class BaseBindingActivity<VM extends BaseViewModel, B extends ViewDataBinding> extends AppCompatActivity {
    private VM viewModel;
    private B binding;

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract Class<? extends VM> getViewModelClass();

    public VM getViewModel() {
        return viewModel;
    }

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
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        getLifecycle().addObserver(viewModel);
    }
}
