package com.fenrofen.base.base.activity

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/**
 * Base of the view-binding + ViewModel screens. onCreate inflates the binding (getViewBinding),
 * sets it as the content, creates the ViewModel (createViewModel), then calls initData() and
 * initView() in that order; the subclasses do not call them themselves. The title bar fields,
 * dialogs, toasts and permission requests come from BaseActivity; the back arrow calls
 * onBackClick(View).
 */
abstract class BaseViewBindingModelActivity<VB : ViewBinding, VM : ViewModel> : BaseActivity() {

    private var binding: VB? = null
    private var model: VM? = null

    /** The screen's binding (set in onCreate). */
    val viewBinding: VB
        @JvmName("viewBindingValue") get() = binding!!

    /** The screen's ViewModel (set in onCreate). */
    val viewModel: VM
        @JvmName("viewModelValue") get() = model!!

    abstract fun getViewBinding(): VB

    abstract fun createViewModel(): VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getViewBinding()
        setContentView(viewBinding.root)
        model = createViewModel()
        initData()
        initView()
    }
}
