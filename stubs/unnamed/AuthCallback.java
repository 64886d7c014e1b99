// Stand-in for the Weibo SDK's sign-in listener.
package unnamed;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface AuthCallback {

    void onComplete(Bundle values);

    void onCancel();

    void onError(WeiboException e);
}
