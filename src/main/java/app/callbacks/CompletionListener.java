/*
 * Callback interface whose single method receives a completed CardGroup.
 */
package app.callbacks;

import app.model.CardGroup;

public interface CompletionListener {
  void onComplete(CardGroup model);
}
