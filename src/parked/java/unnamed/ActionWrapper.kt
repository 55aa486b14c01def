/*
 * A menu item that carries a text classification and an index alongside its key, and prints all
 * three in toString.
 */
package unnamed

import android.view.textclassifier.TextClassification

class TextContextMenuRemoteActionItem(key: Any, val textClassification: TextClassification, val index: Int) :
    ActionMenuItem(key)
{

    override fun toString(): String {
        return "TextContextMenuRemoteActionItem(key=${this.key}, textClassification=$textClassification, index=$index)"
    }

}
