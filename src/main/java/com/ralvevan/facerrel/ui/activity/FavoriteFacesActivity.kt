/*
 * Shows the favorite faces in a two-column grid and mirrors whatever state the view model emits.
 * The adapter reports clicks as face ids. Opening a face fires a view intent for that face, and
 * removing one asks the view model to drop it. A collector started in onCreate pushes each model
 * into the list, progress bar and error text.
 */
package com.ralvevan.facerrel.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import adapters.FavoritesAdapter

import com.ralvevan.facerrel.databinding.FavoritesActivityBinding

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import viewmodels.FavoritesViewModel

class FavoriteFacesActivity : AppCompatActivity() {
    private lateinit var binding: FavoritesActivityBinding

    private val viewModel by viewModel<FavoritesViewModel>()
    /**
     * Function references bind to this instance, so the adapter can be built before onCreate runs.
     */
    private val adapter =
        FavoritesAdapter(::openFacerClick, ::removeFaceClick)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FavoritesActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.favoritesRecyclerView.adapter = adapter
        binding.favoritesRecyclerView.layoutManager =
            GridLayoutManager(this, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Position 0 and the last position take both columns. With 5 items,
                        // positions 0 and 4 are full width and positions 1 to 3 take one column
                        // each. A single item fills one full row.
                        return when (position) {
                            0, adapter.itemCount - 1 -> {
                                2
                            }
                            else -> 1
                        }
                    }
                }
            }
        binding.openFacerButton.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("watchfaces://open.example/explore")))
        }

        lifecycleScope.launch {
            // Runs within the activity's lifecycle scope, and each emission replaces the list and
            // the loading and error views together.
            viewModel.favoritesUIModel.collectLatest {
                adapter.submitList(it.favoriteFaceInfoList)

                binding.progressBar.isVisible = it.loading
                binding.errorTextView.text = it.errorMessage
                binding.errorTextView.isVisible = it.showErrorAsText
            }

        }
    }

    private fun openFacerClick(faceId: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("watchfaces://open.example/face/$faceId")))
    }

    private fun removeFaceClick(faceId: String) {
        viewModel.removeFavorite(faceId)
    }

    private companion object {
        const val ZERO = 0
    }
}
