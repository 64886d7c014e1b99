package net.brasaro.android.api.delegates;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * Collects and buffers actions until a listener can be assigned to the action processor.
 * 
 * Use when the object needs to be created before the handler is assigned to it.
 */
public class Action1Proxy<T> implements Serializable, Action1<T> {

  
  private static final long serialVersionUID = -74551981592743112L;
  private List<T> resultsWhileNoListeners = new LinkedList<T>();
  private Action1<T> listener;
  
  /**
   * Setting a listener replays only the newest buffered value, because call() inserts at index 0.
   * A null listener just detaches, and later values are buffered again.
   */
  public final void setListener(Action1<T> listener){
    this.listener = listener;
    if(this.resultsWhileNoListeners.size() > 0 && listener != null){
      this.call(this.resultsWhileNoListeners.get(0));
    }
  }
  
  @Override
  public final void call(T obj) {
    // With a listener attached, the value is delivered and the whole buffer is then emptied.
    // Without one, the value is pushed to the front, so the buffer grows but only index 0 is ever
    // replayed.
    if(listener != null){
      listener.call(obj);
      this.resultsWhileNoListeners.clear();
    } else {
      this.resultsWhileNoListeners.add(0, obj);
    }
  }

}
