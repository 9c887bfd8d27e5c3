/*
 * Pairs a start and an end PositionEntity for a route query, held as two mutable references set
 * either through the two-argument constructor or through the setters.
 */
package com.cymelio.passenger.bean;

import com.mitavia.maplibrary.base.task.bean.PositionEntity;

/**
 * 查询路线时使用
 */
public class QueryPlanRecord {
    /**
     * 开始位置
     */
    private PositionEntity start;
    /**
     * 结束位置
     */
    private PositionEntity end;

    /**
     * Leaves both ends null until the setters run.
     */
    public QueryPlanRecord() {
    }

    public QueryPlanRecord(PositionEntity start, PositionEntity end) {
        this.start = start;
        this.end = end;
    }

    public PositionEntity getStart() {
        return start;
    }

    public void setStart(PositionEntity start) {
        this.start = start;
    }

    public PositionEntity getEnd() {
        return end;
    }

    public void setEnd(PositionEntity end) {
        this.end = end;
    }
}
