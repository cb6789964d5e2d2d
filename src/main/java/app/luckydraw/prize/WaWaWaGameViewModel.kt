package app.luckydraw.prize

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards
import com.caltania.projectPCL.luckydraw.wawawagame.models.WaWaWaGamePrewardPrizes
import com.caltania.projectPCL.luckydraw.wawawagame.models.WaWaWaGameWewardPrize
import com.caltania.projectPCL.luckydraw.wawawagame.models.WaWaWaGameWewardPrizes
import kotlinx.coroutines.launch

/**
 * State shared by the WaWaWa game screens (preward and weward activities and their fragments):
 * the reward program being played, the draw token, the prizes last fetched, and the calls to
 * PrizeRepository. Each load returns a fresh LiveData that receives one value (null on failure).
 */
class WaWaWaGameViewModel(application: Application) : AndroidViewModel(application) {

    private var rewardProgramId: String = ""
    private var token: String = ""
    private var drawEnabled: Boolean = false
    private var prewardPrizes: WaWaWaGamePrewardPrizes? = null
    private var prizes: ArrayList<WaWaWaGameWewardPrize> = ArrayList()

    fun setRewardProgramId(id: String?) { rewardProgramId = id ?: "" }

    /** The game type is the reward program id ("23" is the preward game). */
    fun getGameType(): String = rewardProgramId
    fun getDrawType(): String = rewardProgramId

    fun setToken(value: String?) { token = value ?: "" }
    fun getLuckyDrawToken(): String = token
    fun getPlayId(): String = token

    /** Set by the preward screen when it is opened straight after an instant draw. */
    fun setDrawEnabled(enabled: Boolean) { drawEnabled = enabled }
    fun isFromLaunchPage(): Boolean = drawEnabled

    fun getPrewardPrizes(): WaWaWaGamePrewardPrizes? = prewardPrizes
    // The rewards hub (app.myrewards.entitled.MyRewardsFragment) reads the same prizes from MyRewards.
    fun setPrewardPrizes(value: WaWaWaGamePrewardPrizes?) { prewardPrizes = value; MyRewards.getInstance(getApplication()).setPrewardPrizes(value) }
    fun updatePrizes(value: WaWaWaGamePrewardPrizes?) = setPrewardPrizes(value)
    fun handlePrizes(value: WaWaWaGamePrewardPrizes?) = setPrewardPrizes(value)

    fun getPrizes(): ArrayList<WaWaWaGameWewardPrize> = prizes
    fun getWewardPrizes(): ArrayList<WaWaWaGameWewardPrize> = prizes
    fun setPrizes(value: ArrayList<WaWaWaGameWewardPrize>?) { prizes = value ?: ArrayList() }

    /** reward/getPrizeForPrewardGame for the given reward program. */
    fun loadPrizes(rewardProgram: String?): LiveData<WaWaWaGamePrewardPrizes?> = fetchPrewardPrizes(rewardProgram)

    // PrizeRepository's Continuation-taking Java methods are suspend funs to Kotlin.
    fun fetchPrewardPrizes(rewardProgram: String?): LiveData<WaWaWaGamePrewardPrizes?> {
        val data = MutableLiveData<WaWaWaGamePrewardPrizes?>()
        viewModelScope.launch {
            data.value = PrizeRepository.INSTANCE.getPrewardPrize(rewardProgram ?: "", getApplication())
        }
        return data
    }

    /** reward/getPrizeForWewardGame for the given draw token. */
    fun fetchWewardPrizes(playId: String?): LiveData<WaWaWaGameWewardPrizes?> {
        val data = MutableLiveData<WaWaWaGameWewardPrizes?>()
        viewModelScope.launch {
            data.value = PrizeRepository.INSTANCE.getWewardPrize(playId ?: "", getApplication())
        }
        return data
    }

    /** reward/submitGameResult: the prize won with this token. */
    fun drawWewardPrize(token: String?, prizeId: String?): LiveData<WaWaWaGamePrewardPrizes?> {
        val data = MutableLiveData<WaWaWaGamePrewardPrizes?>()
        viewModelScope.launch {
            data.value = PrizeRepository.INSTANCE.submitGameResult(token ?: "", prizeId ?: "", getApplication())
        }
        return data
    }

    /** Submits the preward game result (token, prize id); answered with the updated prizes. */
    fun loadPrewardPrizes(token: String?, prizeId: String?): LiveData<WaWaWaGamePrewardPrizes?> = drawWewardPrize(token, prizeId)
}
