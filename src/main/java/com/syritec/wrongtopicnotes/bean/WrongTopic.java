package com.syritec.wrongtopicnotes.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A notebook (错题本). Its questions are the WrongTopicItem rows with the same title.
 * greenDAO entity; the constructors and accessors are written by hand in the form greenDAO's
 * generator gives them (no generator runs in this Maven build, so the @Generated hashes are absent).
 */
@Entity
public class WrongTopic implements Parcelable {
    @Id(autoincrement = true)
    private Long id;
    private String title;
    private Long total;
    private int color;
    private Long preId;
    private String preIds;
    private int pos;

    @Generated
    public WrongTopic(Long id, String title, Long total, int color, Long preId,
            String preIds, int pos) {
        this.id = id;
        this.title = title;
        this.total = total;
        this.color = color;
        this.preId = preId;
        this.preIds = preIds;
        this.pos = pos;
    }

    @Generated
    public WrongTopic() {
    }

    protected WrongTopic(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.title = in.readString();
        this.total = (Long) in.readValue(Long.class.getClassLoader());
        this.color = in.readInt();
        this.preId = (Long) in.readValue(Long.class.getClassLoader());
        this.preIds = in.readString();
        this.pos = in.readInt();
    }

    public static final Creator<WrongTopic> CREATOR = new Creator<WrongTopic>() {
        @Override
        public WrongTopic createFromParcel(Parcel source) {
            return new WrongTopic(source);
        }

        @Override
        public WrongTopic[] newArray(int size) {
            return new WrongTopic[size];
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
        dest.writeValue(this.total);
        dest.writeInt(this.color);
        dest.writeValue(this.preId);
        dest.writeString(this.preIds);
        dest.writeInt(this.pos);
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

    public Long getTotal() {
        return this.total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public Long getPreId() {
        return this.preId;
    }

    public void setPreId(Long preId) {
        this.preId = preId;
    }

    public String getPreIds() {
        return this.preIds;
    }

    public void setPreIds(String preIds) {
        this.preIds = preIds;
    }

    public int getPos() {
        return this.pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
