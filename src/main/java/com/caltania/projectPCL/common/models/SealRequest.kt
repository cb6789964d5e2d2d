package com.caltania.projectPCL.common.models

// Result of a request: success with data, failure with a response object, or a network error
sealed class SealRequest<out R> {
    data class Success<out T : Any>(val data: T) : SealRequest<T>()
    /**
     * With Nothing as the type argument, Fail and NetworkError fit any SealRequest type.
     */
    data class Fail(val responseObject: ResponseObject) : SealRequest<Nothing>()
    object NetworkError : SealRequest<Nothing>()
}
