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

class LuckyDrawViewModel(application: Application) : AndroidViewModel(application) {

    var programId: String = ""
    var registered = false
    var items : ArrayList<LuckyDrawItem>? = null

    /**
     * Each call makes a fresh LiveData that gets one value, set on the main thread through
     * viewModelScope. If the ViewModel is cleared before the fetch returns, the job is cancelled
     * and no value arrives.
     */
    fun requestGetLuckyDraws(): LiveData<LuckyDrawResponse> {
        val responseLiveData = MutableLiveData<LuckyDrawResponse>()
        viewModelScope.launch {
            val response = LuckyDrawRepository.fetchLuckyDraws(getApplication<Application>())
            responseLiveData.value = response
        }
        return responseLiveData
    }

    /**
     * Same one-shot pattern as the fetch; calling twice starts two independent requests.
     */
    fun requestRegisterLuckyDraw(luckyDrawProgramId: String): LiveData<LuckyDrawRegResponse> {
        val responseLiveData = MutableLiveData<LuckyDrawRegResponse>()
        viewModelScope.launch {
            val response = LuckyDrawRepository.registerLuckyDraw(luckyDrawProgramId, getApplication<Application>())
            responseLiveData.value = response
        }
        return responseLiveData
    }
}
