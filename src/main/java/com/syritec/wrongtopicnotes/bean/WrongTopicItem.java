package com.syritec.wrongtopicnotes.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A wrong question. title is the title of the notebook it belongs to; thetitle is the stem text.
 * greenDAO entity; the constructors and accessors are written by hand in the form greenDAO's
 * generator gives them (no generator runs in this Maven build, so the @Generated hashes are absent).
 * The checked flag is for the manager screen only and is not stored.
 */
@Entity
public class WrongTopicItem implements Parcelable {
    @Id(autoincrement = true)
    private Long id;
    private String title;
    private String thetitle;
    private String titlepath;
    private String answer;
    private String answerpath;
    private String memo;
    private int studydeep;
    private int type;
    private float importent;
    @Transient
    private boolean checked;

    @Generated
    public WrongTopicItem(Long id, String title, String thetitle, String titlepath,
            String answer, String answerpath, String memo, int studydeep, int type,
            float importent) {
        this.id = id;
        this.title = title;
        this.thetitle = thetitle;
        this.titlepath = titlepath;
        this.answer = answer;
        this.answerpath = answerpath;
        this.memo = memo;
        this.studydeep = studydeep;
        this.type = type;
        this.importent = importent;
    }

    @Generated
    public WrongTopicItem() {
    }

    protected WrongTopicItem(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.title = in.readString();
        this.thetitle = in.readString();
        this.titlepath = in.readString();
        this.answer = in.readString();
        this.answerpath = in.readString();
        this.memo = in.readString();
        this.studydeep = in.readInt();
        this.type = in.readInt();
        this.importent = in.readFloat();
        this.checked = in.readByte() != 0;
    }

    public static final Creator<WrongTopicItem> CREATOR = new Creator<WrongTopicItem>() {
        @Override
        public WrongTopicItem createFromParcel(Parcel source) {
            return new WrongTopicItem(source);
        }

        @Override
        public WrongTopicItem[] newArray(int size) {
            return new WrongTopicItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.title);
        dest.writeString(this.thetitle);
        dest.writeString(this.titlepath);
        dest.writeString(this.answer);
        dest.writeString(this.answerpath);
        dest.writeString(this.memo);
        dest.writeInt(this.studydeep);
        dest.writeInt(this.type);
        dest.writeFloat(this.importent);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    public boolean getIsChecked() {
        return checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThetitle() {
        return this.thetitle;
    }

    public void setThetitle(String thetitle) {
        this.thetitle = thetitle;
    }

    public String getTitlepath() {
        return this.titlepath;
    }

    public void setTitlepath(String titlepath) {
        this.titlepath = titlepath;
    }

    public String getAnswer() {
        return this.answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswerpath() {
        return this.answerpath;
    }

    public void setAnswerpath(String answerpath) {
        this.answerpath = answerpath;
    }

    public String getMemo() {
        return this.memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getStudydeep() {
        return this.studydeep;
    }

    public void setStudydeep(int studydeep) {
        this.studydeep = studydeep;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getImportent() {
        return this.importent;
    }

    public void setImportent(float importent) {
        this.importent = importent;
    }
}
