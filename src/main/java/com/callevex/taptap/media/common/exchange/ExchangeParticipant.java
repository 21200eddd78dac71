package com.callevex.taptap.media.common.exchange;

/**
 * 交换参与者
 */
public interface ExchangeParticipant {
}
