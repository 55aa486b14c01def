package com.ralvevan.facerrel.ui.activities.looks

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import com.ralvevan.facerrel.databinding.ActivityAddLooksBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AddLooksFragment
import unnamed.AddLooksViewModel
import unnamed.EdgeToEdgeHelper
import unnamed.LooksFileType

/**
 * This class hosts the AddLooks screen.
 */

class AddLooksActivity : AppCompatActivity() {

    /**
     * Sets up the view and, when there is no saved state, inserts the fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAddLooksBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EdgeToEdgeHelper.enable(this)

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would duplicate it.
        if (savedInstanceState == null) addLooksFragment()
    }

    // Execute a commit to add fragment
    fun addLooksFragment() {
        // Acquire the extras
        val fileUri = intent.getStringExtra("fileUriExtra")
        // A missing type extra defaults to 0, the first entry. An index outside entries throws
        // IndexOutOfBoundsException.
        val fileTypeId = intent.getIntExtra("fileTypeExtra", 0)
        val fileType = LooksFileType.entries[fileTypeId]
        // A missing URI fails here, before any fragment is added.
        if (fileUri == null) {
            throw IllegalStateException("File URI is null when starting AddLooksActivity")
        }

        // Attach extras to AddLooksFragment
        val fragment = AddLooksFragment().apply {
            arguments = Bundle().apply {
                putString("fileUriExtra", fileUri)
                // The fragment reads the same keys as the intent, with the type stored back as its
                // ordinal.
                putInt("fileTypeExtra", fileType.ordinal)
            }
        }

        // Replaces the face pick when the form comes back from it.
        supportFragmentManager.commit {
            replace(binding.fragmentContainer.id, fragment, "AddLooksFragment")
        }
    }

    lateinit var binding: ActivityAddLooksBinding
    val viewModel: AddLooksViewModel by viewModel()
}
