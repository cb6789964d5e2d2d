package oob;

import com.android.volley.Response;
import com.caltania.projectPCL.login.models.LoginResponse;

import ee.l_2;

import ie.d_2;

/**
 * Unlike the other success listeners, this one skips handleResponseObject, so any LoginResponse
 * received is delivered as is.
 */
final class LoginSuccessListener<T> implements Response.Listener {
    final d_2<LoginResponse> continuation;

    LoginSuccessListener(d_2<? super LoginResponse> continuation) {
        this.continuation = (d_2) continuation;
    }

    public final void deliverResponse(LoginResponse response) {
        continuation.h(l_2.a(response));
    }

    @Override
    public void onResponse(Object response) {
        deliverResponse((LoginResponse) response);
    }
}
