package com.ralvevan.facerrel.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import unnamed.ActivityEnableDebugModeBinding
import unnamed.DebugModeClickListener
import unnamed.DebugViewFlag
import unnamed.EdgeToEdgeHelper
import unnamed.EnableDebugModeViewModel

/**
 * Activity for enabling debug mode.
 */
class EnableDebugModeActivity : AppCompatActivity() {

    lateinit var binding: ActivityEnableDebugModeBinding
    lateinit var viewModel: EnableDebugModeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEnableDebugModeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EdgeToEdgeHelper.enable(this)

        // The view model comes from this activity's ViewModelStore (through Koin), so it outlives
        // configuration changes.
        viewModel = getViewModel()

        binding.enableDebugModeIcon.setOnClickListener(DebugModeClickListener(this))
    }

    override fun onResume() {
        super.onResume()
        // The screen view is sent on every resume, not just after creation.
        viewModel.events.track(DebugViewFlag)
    }
}
