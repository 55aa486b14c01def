package com.ralvevan.facerrel.ui.activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import unnamed.CallbackFunction
import unnamed.ClickListener
import unnamed.DV0
import unnamed.EdgeToEdgeHelper
import unnamed.FeatureFlagAdapter
import unnamed.FeatureFlagBinding
import unnamed.FeatureFlagLoader
import unnamed.FeatureFlagObserver
import unnamed.FeatureFlagViewModel
import unnamed.Gb
import unnamed.kO1
import unnamed.kl

/**
 * Activity that manages the feature control screen.
 */
class FeatureFlagActivity : AppCompatActivity() {
    lateinit var binding: FeatureFlagBinding

    /**
     * LazyThreadSafetyMode.NONE does no locking, so the view model must only be read from the main
     * thread. It must also be read after the activity is attached, because the ViewModelStore is
     * unavailable before that.
     */
    val viewModel: FeatureFlagViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val activity: ComponentActivity = this
        val store = activity.viewModelStore
        val extras = activity.defaultViewModelCreationExtras
        val scope = Gb.v(activity)
        DV0.a(FeatureFlagViewModel::class, store, null, extras as kO1, null, scope, null) as FeatureFlagViewModel
    }

    /**
     * The adapter is created when the activity is constructed, before onCreate, and is reused
     * across the binding.
     */
    val adapter = FeatureFlagAdapter(CallbackFunction(this, 0))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FeatureFlagBinding.inflate(layoutInflater)
        setContentView(binding.root)

        EdgeToEdgeHelper.enable(this)

        binding.featureList.layoutManager = LinearLayoutManager(this)
        binding.featureList.adapter = adapter
        binding.continueButton.setOnClickListener(ClickListener(this, 1))

        // The loader and the observer are handed over as two separate calls, the loader first.
        kl.y(this).b(FeatureFlagLoader(this, null))

        kl.y(this).b(FeatureFlagObserver(this, null))
    }

}
