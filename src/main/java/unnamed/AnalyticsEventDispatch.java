package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

/**
 * Runs one of four fixed static callbacks on each listener, passing the stored event time and
 * exception.
 */
public final class AnalyticsEventDispatch implements ListenerSet.Event {

    // 호출할 DefaultAnalyticsCollector 메서드를 고르는 타입 값
    public final int type;

    // 모든 콜백의 첫 번째 인자: 이벤트 발생 시점 정보
    public final AnalyticsListener.EventTime eventTime;

    // 콜백에 함께 전달되는 예외
    public final Exception exception;

    // 생성자: eventTime으로 발생 시점, exception으로 예외 정보, type으로 어떤 콜백인지
    public AnalyticsEventDispatch(final AnalyticsListener.EventTime eventTime, final Exception exception, final int type) {
        this.type = type;
        this.eventTime = eventTime;
        this.exception = exception;
    }

    @Override
    public final void invoke(final Object o) {
        // 등록된 각 리스너에게 자신의 type에 맞는 정적 메서드를 호출하며 이벤트 위임
        switch (this.type) {

            case 0: {
                DefaultAnalyticsCollector.notifyAudioSinkError(this.eventTime, this.exception, (AnalyticsListener)o);
                return;
            }

            case 1: {
                DefaultAnalyticsCollector.notifyAudioCodecError(this.eventTime, this.exception, (AnalyticsListener)o);
                return;
            }

            case 2: {
                DefaultAnalyticsCollector.notifyVideoCodecError(this.eventTime, this.exception, (AnalyticsListener)o);
                return;
            }

            // Any type other than 0, 1 or 2 lands here, so an unknown value is never silently
            // dropped.
            default: {
                // The cast throws ClassCastException if the listener set holds anything but
                // AnalyticsListener.
                DefaultAnalyticsCollector.notifyDrmSessionManagerError(this.eventTime, this.exception, (AnalyticsListener)o);
                return;
            }
        }
    }
}
