/*
 * Request for submitting survey answers: the survey id, plus the question ids and the answer
 * contents, each packed into a single comma-separated string. All three default to "", while the
 * two routing fields default to null. The class only stores the strings and does no splitting,
 * counting or matching of ids to answers.
 */
package com.quavivik.services.member.model;

/**
 * 提交问卷
 */
public class MemberSurveySubmitRequest {

    private String rudder_route;
    private String rudder_position;
    /** 问卷ID */
    private String surveyId = "";
    /** 问题ID,逗号分割 */
    private String topicIds = "";
    /** 答案内容，逗号分割 */
    private String answers = "";

    public String getRudder_route() {
        return rudder_route;
    }

    public void setRudder_route(String rudder_route) {
        this.rudder_route = rudder_route;
    }

    public String getRudder_position() {
        return rudder_position;
    }

    public void setRudder_position(String rudder_position) {
        this.rudder_position = rudder_position;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public String getTopicIds() {
        return topicIds;
    }

    public void setTopicIds(String topicIds) {
        this.topicIds = topicIds;
    }

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }
}
