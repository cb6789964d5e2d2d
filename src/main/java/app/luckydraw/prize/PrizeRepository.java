/*
 * Singleton that turns three Volley POST requests into suspendable calls for Kotlin coroutines.
 * Each method wraps the caller's continuation and queues an EncryptedJsonRequest through
 * NetworkManager, carrying a small parameter map and a listener pair from this package. It then
 * returns either a value already delivered or the suspension marker, so the coroutine waits until
 * a listener resumes it. Success listeners resume with the parsed body or null, and error
 * listeners resume with null.
 */
package app.luckydraw.prize;

import android.content.Context;

import com.android.volley.Request;
import com.caltania.projectPCL.luckydraw.wawawagame.models.WaWaWaGamePrewardPrizes;
import com.caltania.projectPCL.luckydraw.wawawagame.models.WaWaWaGameWewardPrizes;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.DebugProbesKt;

import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;

public final class PrizeRepository {

   public static final PrizeRepository INSTANCE;

   static {
      INSTANCE = new PrizeRepository();
   }

   public final Object getPrewardPrize(String rewardProgram, Context context, Continuation<? super WaWaWaGamePrewardPrizes> continuation) {
      // Intercepting first makes the later resume dispatch on the caller's dispatcher, and
      // SafeContinuation accepts only one resume, which fits a request that fires either its
      // success or its error listener.
      SafeContinuation safeContinuation = new SafeContinuation<>(IntrinsicsKt.intercepted(continuation));
      NetworkManager.getInstance(context).addToQueue(new EncryptedJsonRequest<>(Request.Method.POST, MapsKt.mapOf(TuplesKt.to("rewardProgram", rewardProgram)), NetworkManager.buildUrl("reward/getPrizeForPrewardGame"), WaWaWaGamePrewardPrizes.class, new PrewardPrizeListener(context, safeContinuation), new PrewardErrorListener(safeContinuation)));
      // getOrThrow yields the value if a listener already resumed, otherwise COROUTINE_SUSPENDED,
      // which must be returned unchanged so the caller suspends.
      Object result = safeContinuation.getOrThrow();
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      if (result == suspended) {
         // Debug hook only; it records the suspension for coroutine tooling and leaves the result
         // untouched.
         DebugProbesKt.probeCoroutineSuspended(continuation);
      }

      return result;
   }

   /**
    * Same flow as getPrewardPrize, posting the token to reward/getPrizeForWewardGame and resuming
    * with the weward prize type or null.
    */
   public final Object getWewardPrize(String token, Context context, Continuation<? super WaWaWaGameWewardPrizes> continuation) {
      SafeContinuation safeContinuation = new SafeContinuation<>(IntrinsicsKt.intercepted(continuation));
      NetworkManager.getInstance(context).addToQueue(new EncryptedJsonRequest<>(Request.Method.POST, MapsKt.mapOf(TuplesKt.to("token", token)), NetworkManager.buildUrl("reward/getPrizeForWewardGame"), WaWaWaGameWewardPrizes.class, new WewardPrizeListener(context, safeContinuation), new WewardErrorListener(safeContinuation)));
      Object result = safeContinuation.getOrThrow();
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      if (result == suspended) {
         DebugProbesKt.probeCoroutineSuspended(continuation);
      }

      return result;
   }

   /**
    * Posts token and prizeId together to reward/submitGameResult and routes the reply through the
    * result listener pair.
    */
   public final Object submitGameResult(String token, String prizeId, Context context, Continuation<? super WaWaWaGamePrewardPrizes> continuation) {
      SafeContinuation safeContinuation = new SafeContinuation<>(IntrinsicsKt.intercepted(continuation));
      NetworkManager.getInstance(context).addToQueue(new EncryptedJsonRequest<>(Request.Method.POST, MapsKt.mapOf(TuplesKt.to("token", token), TuplesKt.to("prizeId", prizeId)), NetworkManager.buildUrl("reward/submitGameResult"), WaWaWaGamePrewardPrizes.class, new PrewardResultListener(context, safeContinuation), new PrewardResultErrorListener(safeContinuation)));
      Object result = safeContinuation.getOrThrow();
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      if (result == suspended) {
         DebugProbesKt.probeCoroutineSuspended(continuation);
      }

      return result;
   }

   private PrizeRepository() {
   }
}
