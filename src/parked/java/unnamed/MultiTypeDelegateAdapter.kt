/*
 * Routes RecyclerView work by view type. Each TransformedValue carries its type and the delegate
 * that binds it. Creation looks the type up in transformers and falls back to an EmptyViewHolder
 * when no delegate is registered.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class MultiTypeDelegateAdapter(val transformers: HashMap<Int, TypeDelegate<*>>) : TypeDelegate<TransformedValue<*>>() {
    override fun getItemViewType(data: TransformedValue<*>): Int { return data.viewType }
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, data: TransformedValue<*>) {
        (data.transformer as TypeDelegate<Any?>).onBindViewHolder(viewHolder, data.value)
    }
    override fun onCreateViewHolder(context: Context, viewGroup: ViewGroup?, i: Int): RecyclerView.ViewHolder { return transformers[i]?.onCreateViewHolder(context, viewGroup, i) ?: EmptyViewHolder(context) }
    /**
     * The given transformer is kept only if it equals the one registered for i. Otherwise the
     * value binds through a NoOpTransformer.
     */
    fun <T> wrap(i: Int, data: T, transformer: TypeDelegate<in T>): TransformedValue<T> = when { transformers[i] == transformer -> TransformedValue(i, data, transformer) ; else -> TransformedValue(i, data, NoOpTransformer()) }}
