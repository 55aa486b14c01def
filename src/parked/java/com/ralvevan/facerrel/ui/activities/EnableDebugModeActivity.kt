package com.ralvevan.facerrel.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import unnamed.ActivityEnableDebugModeBinding
import unnamed.DV0
import unnamed.DebugModeClickListener
import unnamed.DebugViewFlag
import unnamed.EdgeToEdgeHelper
import unnamed.EnableDebugModeViewModel
import unnamed.Gb
import unnamed.kO1

/**
 * Activity for enabling debug mode.
 */
class EnableDebugModeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityEnableDebugModeBinding
    lateinit var viewModel: EnableDebugModeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is created through its static inflate(LayoutInflater) method, looked up by reflection.
        val inflateMethod = ActivityEnableDebugModeBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
        // The receiver is null because inflate is static.
        binding = inflateMethod.invoke(null, layoutInflater) as ActivityEnableDebugModeBinding
        setContentView(binding.root)
        EdgeToEdgeHelper.enable(this)

        val store = viewModelStore
        val extras = defaultViewModelCreationExtras
        val scope = Gb.v(this)
        // The view model comes from this activity's ViewModelStore, so it outlives configuration
        // changes.
        viewModel = DV0.a(EnableDebugModeViewModel::class, store, null, extras as kO1, null, scope, null) as EnableDebugModeViewModel

        binding.enableDebugModeIcon.setOnClickListener(DebugModeClickListener(this))
    }

    override fun onResume() {
        super.onResume()
        // RESUMED is sent on every resume, not just after creation.
        viewModel.actions.dispatch(DebugViewFlag.RESUMED)
    }
}
