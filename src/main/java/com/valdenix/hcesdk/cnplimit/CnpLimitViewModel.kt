/*
 * Holds the selected credit card, its consumption-limit data and the values being edited. It sends
 * new limits through ConsumptionLimitRepository on the view model's coroutine scope and passes the
 * result back to the caller as LiveData.
 */
package com.valdenix.hcesdk.cnplimit

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.caltania.projectPCL.cnp.models.ConsumptionLimitResponse
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard
import java.math.BigDecimal
import java.util.ArrayList
import kotlinx.coroutines.launch
import app.cnp.net.ConsumptionLimitRepository

class CnpLimitViewModel(application: Application): AndroidViewModel(application){

    var creditCard: CreditCard? = null
    var consumptionLimit: ConsumptionLimitResponse? = null
    var items: List<Any> = ArrayList()
    var cnpLimitation: String = ""
    var cnpStatus: String = ""
    var amount: BigDecimal = BigDecimal.ZERO

    /**
     * Returns an empty LiveData at once. Its value is set only after the repository call finishes,
     * and the launch is cancelled if the view model is cleared first.
     */
    fun updateCnpLimits(cnpStatus: String, cnpLimitation: String, dailyCnpLimit: String): LiveData<Any?>{
        val response = MutableLiveData<Any?>()

        viewModelScope.launch {
            // When creditCard or its cardNo is null, toString() on the nullable result produces
            // the text "null", and that text is what gets submitted.
            val cardNo = creditCard?.cardNo.toString()
            response.value = ConsumptionLimitRepository.INSTANCE.submitConsumptionLimit(cardNo, cnpStatus, cnpLimitation, dailyCnpLimit, getApplication<Application>())
        }

        return response
    }

}
