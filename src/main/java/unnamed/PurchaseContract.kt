package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.ralvevan.facerrel.tokenwallet.TokenWalletActivity

/** Opens the token shop; the answer is whether tokens were bought (the shop finished with RESULT_OK). */
class PurchaseContract : ActivityResultContract<Context, Boolean>() {
    override fun createIntent(context: Context, input: Context): Intent = Intent(input, TokenWalletActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
