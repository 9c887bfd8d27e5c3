/*
 * Holds an approval-flow reply for a car-use order: the approval steps, the approval form itself
 * reused from GetApvListResult, and a flag telling whether the caller may approve. Only ErrNo and
 * ApvDetail have setters; ApvInfo and CanApprove can only be read through this class.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

/**
 * 用车订单的审批流程。
 */
public class GetUCOrderApvInfoResult {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 审批步骤，没有时为 null
     */
    private List<ApvDetail> ApvDetail;
    /**
     * 审批单本身（申请人、行程、车型、状态等）
     */
    private GetApvListResult.ApvInfo ApvInfo;
    /**
     * 1=当前轮到查询者审批
     */
    private int CanApprove;

    /**
     * With no setter here, this stays null unless the field is filled without going through an
     * accessor.
     */
    public GetApvListResult.ApvInfo getApvInfo() {
        return ApvInfo;
    }

    /**
     * Defaults to 0 when absent, so only an explicit 1 marks the caller's turn.
     */
    public int getCanApprove() {
        return CanApprove;
    }

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public List<ApvDetail> getApvDetail() {
        return ApvDetail;
    }

    public void setApvDetail(List<ApvDetail> apvDetail) {
        this.ApvDetail = apvDetail;
    }

    public static class ApvDetail {
        /**
         * 审批人
         */
        private String ApvPerName;
        /**
         * 审批状态（数字文本）
         */
        private String ApvState;
        /**
         * 审批状态说明
         */
        private String ApvStateDes;
        /**
         * 审批时间(UTC, yyyy/MM/dd HH:mm:ss)，未审批时为空
         */
        private String ApvTime;
        /**
         * 审批意见
         */
        private String ApvReason;

        public String getApvPerName() {
            return ApvPerName;
        }

        public void setApvPerName(String apvPerName) {
            this.ApvPerName = apvPerName;
        }

        /**
         * ApvState is numeric text, so a check such as "1".equals(state) compares it without a
         * parse and also copes with null.
         */
        public String getApvState() {
            return ApvState;
        }

        public void setApvState(String apvState) {
            this.ApvState = apvState;
        }

        public String getApvStateDes() {
            return ApvStateDes;
        }

        public void setApvStateDes(String apvStateDes) {
            this.ApvStateDes = apvStateDes;
        }

        /**
         * Check for null or empty before parsing; a date parser fed the empty string of a pending
         * step throws.
         */
        public String getApvTime() {
            return ApvTime;
        }

        public void setApvTime(String apvTime) {
            this.ApvTime = apvTime;
        }

        public String getApvReason() {
            return ApvReason;
        }

        public void setApvReason(String apvReason) {
            this.ApvReason = apvReason;
        }
    }
}
