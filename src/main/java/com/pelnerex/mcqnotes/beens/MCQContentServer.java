/*
 * Gson maps each field from the JSON key in its SerializedName annotation, and Expose marks the
 * field for a Gson set to read only exposed fields. The question, each of the four options, the
 * answer and the description each come as a text field plus a separate image field. The class has
 * getters only, so its values come solely from deserialization.
 */
package com.pelnerex.mcqnotes.beens;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One question record of the server's get-mcq-contents list.
 */
public class MCQContentServer {

    /**
     * The fields are Integer rather than int, so a key absent from the JSON leaves null rather
     * than 0, and callers that unbox must check for it.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    @SerializedName("group_id")
    @Expose
    private Integer groupId;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("quest_img")
    @Expose
    private String questImg;
    /**
     * Each option has a text key and a separate _img key, so text and image arrive independently
     * and either may be missing.
     */
    @SerializedName("option1")
    @Expose
    private String option1;
    @SerializedName("option1_img")
    @Expose
    private String option1Img;
    @SerializedName("option2")
    @Expose
    private String option2;
    @SerializedName("option2_img")
    @Expose
    private String option2Img;
    @SerializedName("option3")
    @Expose
    private String option3;
    @SerializedName("option3_img")
    @Expose
    private String option3Img;
    @SerializedName("option4")
    @Expose
    private String option4;
    @SerializedName("option4_img")
    @Expose
    private String option4Img;
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("answer_img")
    @Expose
    private String answerImg;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("description_img")
    @Expose
    private String descriptionImg;

    public Integer getId() {
        return id;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestImg() {
        return questImg;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption1Img() {
        return option1Img;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption2Img() {
        return option2Img;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption3Img() {
        return option3Img;
    }

    public String getOption4() {
        return option4;
    }

    public String getOption4Img() {
        return option4Img;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswerImg() {
        return answerImg;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionImg() {
        return descriptionImg;
    }
}
