/*
 * Shows each feature flag as a checkable row and reports user toggles through the constructor
 * callback. ListAdapter diffs submitted lists with DiffUtilDeveloperOptions, onCreateViewHolder
 * inflates checkable_item into a binding, and onBindViewHolder fills the texts and rewires the
 * checkbox for the bound item.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralvevan.facerrel.R

class FeatureFlagAdapter(val onFeatureFlagStatusChanged: (RegistryHandle) -> Unit) :
    ListAdapter<RegistryHandle, FeatureFlagAdapter.FeatureFlagViewHolder>(DiffUtilDeveloperOptions()) {

    inner class FeatureFlagViewHolder(val binding: CheckableItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureFlagViewHolder {
        val binding = CheckableItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.checkable_item, parent, false))
        return FeatureFlagViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FeatureFlagViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            val aiPromptFlagItem = item.flag.key == FeatureToggle.AiCreationEnabled.key
            // Only the AI creation flag's checkbox gets a distinct id, so the secondary text's
            // startToEnd constraint is re-pointed to whichever id is set; without this it could
            // anchor to an id no longer present.
            checkBox.id = if (aiPromptFlagItem) R.id.cb_ai_prompt else R.id.check_box
            val isLayoutParams = secondaryText.layoutParams as ConstraintLayout.LayoutParams
            isLayoutParams.startToEnd = checkBox.id
            secondaryText.layoutParams = isLayoutParams
            primaryText.text = item.flag.key
            secondaryText.text = "Source: ${item.source.name}"
            // Clearing the listener before setting isChecked keeps a recycled row from reporting
            // the bound state as a user change through the previous item's listener.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = item.enabled
            checkBox.setOnCheckedChangeListener { cb, isChecked ->
                // Report the flag with its new checked state
                onFeatureFlagStatusChanged.invoke(
                    RegistryHandle(
                        item.flag,
                        (cb as CheckBox).isChecked,
                        item.source
                    )
                )
            }
        }
    }
}
