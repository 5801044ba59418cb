/*
 * One help question with its answer, the date from "question_date" and a status. All four are
 * plain Strings; the date is not parsed, so whoever displays it must handle its format.
 */
package com.ralderel.latestnew.Model.help;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HelpGetData {

    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("question_date")
    @Expose
    private String questionDate;
    @SerializedName("status")
    @Expose
    private String status;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getQuestionDate() {
        return questionDate;
    }

    public String getStatus() {
        return status;
    }

}
