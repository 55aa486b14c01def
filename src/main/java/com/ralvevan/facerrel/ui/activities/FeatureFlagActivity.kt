package com.ralvevan.facerrel.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.EdgeToEdgeHelper
import unnamed.FeatureFlagAdapter
import unnamed.FeatureFlagBinding
import unnamed.FeatureFlagViewModel
import unnamed.observeViewModel

/**
 * Activity that manages the feature control screen.
 */
class FeatureFlagActivity : AppCompatActivity() {
    lateinit var binding: FeatureFlagBinding

    /**
     * The view model must only be read after the activity is attached, because the ViewModelStore
     * is unavailable before that.
     */
    val viewModelLazy = viewModel<FeatureFlagViewModel>()

    /**
     * The adapter is created when the activity is constructed, before onCreate, and is reused
     * across the binding. A switched row queues its change; it is applied by the continue button.
     */
    val adapter = FeatureFlagAdapter { handle ->
        viewModelLazy.value.pendingChanges.add(FeatureFlagViewModel.FlagChange(handle.flag, handle.enabled))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FeatureFlagBinding.inflate(layoutInflater)
        setContentView(binding.root)

        EdgeToEdgeHelper.enable(this)

        binding.featureList.layoutManager = LinearLayoutManager(this)
        binding.featureList.adapter = adapter
        binding.continueButton.setOnClickListener {
            viewModelLazy.value.applyChanges()
            finish()
        }

        // The loader and the observer are handed over as two separate calls, the loader first.
        lifecycleScope.launch { viewModelLazy.value.load() }

        lifecycleScope.launch { observeViewModel() }
    }

}
