/*
 * Holds the email action of an alarm linkage: a subject, body text and recipient, all strings,
 * marshalled through an Android Parcel. A Parcel carries no field names, so the Parcel constructor
 * and writeToParcel must handle the three strings in the same order: Subject, Content, Recipient.
 */
package com.garroto.vmssdk.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkEmail  implements Parcelable {
    private String Subject;//邮件标题
    private String Content;//邮件内容
    private String Recipient;//收件人

    public LinkEmail() {
    }
    /**
     * Reads in write order. All three fields are strings, so swapping any two reads would not fail
     * but would silently put, for example, the body into the subject.
     */
    protected LinkEmail(Parcel in) {
        Subject = in.readString();
        Content = in.readString();
        Recipient = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Subject);
        parcel.writeString(Content);
        parcel.writeString(Recipient);
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getRecipient() {
        return Recipient;
    }

    public void setRecipient(String recipient) {
        Recipient = recipient;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LinkEmail> CREATOR = new Creator<LinkEmail>() {
        @Override
        public LinkEmail createFromParcel(Parcel in) {
            return new LinkEmail(in);
        }

        @Override
        public LinkEmail[] newArray(int size) {
            return new LinkEmail[size];
        }
    };
}
