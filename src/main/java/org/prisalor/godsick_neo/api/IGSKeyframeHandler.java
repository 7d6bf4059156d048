package org.prisalor.godsick_neo.api;

/**
 * 动画关键帧处理器。
 * <p>
 * 在动画播放过程中，关键帧触发时被调用。
 */
public interface IGSKeyframeHandler {

    /**
     * 关键帧触发回调。
     *
     * @param event 事件标识符
     */
    void onKeyframeTrigger(String event);
}
