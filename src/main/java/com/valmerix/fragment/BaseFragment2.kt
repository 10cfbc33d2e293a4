package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.valmerix.base.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * A fragment that inflates [getLayoutId], binds it with its binding class [B] (the type argument
 * the subclass gives), hands the binding to [setupViews], then calls [onLoadData].
 */
abstract class BaseFragment2<B : ViewBinding> : Fragment() {
    lateinit var binding: B

    abstract fun getLayoutId(): Int
    abstract fun getViewModel(): BaseViewModel
    abstract fun onLoadData()
    abstract fun getSpanCount(): Int
    abstract fun setupViews(viewBinding: B)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        val bindingClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        @Suppress("UNCHECKED_CAST")
        binding = bindingClass.getMethod("bind", View::class.java).invoke(null, view) as B
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(binding)
        onLoadData()
    }
}
