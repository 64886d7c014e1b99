package net.brasaro.android.api.delegates;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * Collects and buffers actions until a listener can be assigned to the action processor.
 * 
 * Use when the object needs to be created before the handler is assigned to it.
 */
public class Action2Proxy<R, T> implements Serializable, Action2<R, T> {

  
  private static final long serialVersionUID = -5473257493205784L;
  
  private List<Invocation> invocationsWithNoListener = new LinkedList<Invocation>();
  private Action2<R, T> listener;
  
  /**
   * Attaching a non-null listener replays the buffered invocation to it and then empties the
   * buffer. The buffer holds at most one entry, because call() clears before adding.
   */
  public final void setListener(Action2<R, T> listener){
    this.listener = listener;
    
    // send any cached messages through to the newly attached listener
    if(!this.invocationsWithNoListener.isEmpty() && listener != null){
      for(Invocation invocation : this.invocationsWithNoListener){
        listener.call(invocation.first, invocation.second);
      }
      
      this.invocationsWithNoListener.clear();
    }
  }
  
  @Override
  public final void call(R arg1, T arg2) {
    // While no listener is attached, each new invocation replaces the previous one. Only the
    // latest pair of arguments survives until setListener runs.
    if(listener != null){
      listener.call(arg1, arg2);
    } else {
      // keep only the latest invocation while there is no listener
      this.invocationsWithNoListener.clear();
      this.invocationsWithNoListener.add(new Invocation(arg1, arg2));
    }
  }
  
  /**
   * Inner class, so each instance holds a reference to its enclosing proxy. Serializing the
   * proxy's list of invocations also needs the argument types to be serializable.
   */
  private final class Invocation implements Serializable {
    private Invocation(R firstVal, T secondVal) {
      this.first = firstVal;
      this.second = secondVal;
    }
    public final R first;
    public final T second;
  }

}
