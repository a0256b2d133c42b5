/*
 * Defines the single entry point, scheduleTrans, that each scheduled outbound job implements.
 */
package com.ralvelor.opps.outinterface.schedule;

public interface IScheduleService {

    /**
     * 对外接口的处理
     */
    void scheduleTrans();
}
