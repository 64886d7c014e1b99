/*
 * Timer task that posts the poller's refresh runnable to the poller's handler, so each poll reruns
 * onResume there.
 */
package unnamed;

import java.util.TimerTask;

final class PollTask extends TimerTask {

    final SocialSearchPoller poller;

    PollTask(SocialSearchPoller poller) {
        this.poller = poller;
    }

    @Override
    public void run() {
        poller.handler.call(poller.refreshRunnable);
    }
}
