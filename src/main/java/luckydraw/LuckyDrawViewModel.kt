/*
 * Connects the lucky-draw screen to RewardRepository. Each request method starts a coroutine in
 * viewModelScope, casts the repository result to its response type and posts it to a new LiveData,
 * which it returns at once. Callers must observe the LiveData each call returns. programId,
 * registered and items are fields that callers set and read.
 */
package luckydraw

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.caltania.projectPCL.luckydraw.luckydraw.models.LuckyDrawItem
import com.caltania.projectPCL.luckydraw.luckydraw.models.LuckyDrawRegResponse
import com.caltania.projectPCL.luckydraw.luckydraw.models.LuckyDrawResponse
import kotlinx.coroutines.launch
import com.valdenix.hcesdk.reward2.RewardRepository

class LuckyDrawViewModel(application: Application) : AndroidViewModel(application) {

    var programId: String = ""
    var registered = false
    var items : ArrayList<LuckyDrawItem>? = null

    fun requestGetLuckyDraws(): LiveData<LuckyDrawResponse> {
        val responseLiveData = MutableLiveData<LuckyDrawResponse>()
        viewModelScope.launch {
            // The nullable cast lets a null repository result reach observers as a null value.
            val response = RewardRepository.instance.fetchLuckyDraws(getApplication<Application>()) as LuckyDrawResponse?
            responseLiveData.value = response
        }
        return responseLiveData
    }

    fun requestRegisterLuckyDraw(luckyDrawProgramId: String): LiveData<LuckyDrawRegResponse> {
        val responseLiveData = MutableLiveData<LuckyDrawRegResponse>()
        viewModelScope.launch {
            // The program id passes straight through to the repository together with the
            // application context.
            val response = RewardRepository.instance.registerLuckyDraw(luckyDrawProgramId, getApplication<Application>()) as LuckyDrawRegResponse?
            responseLiveData.value = response
        }
        return responseLiveData
    }
}
