package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzafm;
import com.google.android.gms.internal.firebase_auth_api.zzafp;

import java.util.ArrayList;

public final class SafeParcelCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel) {
        final int end = SafeParcelReader.C(parcel);
        zzafm response = null;
        AttachmentInfo attachment = null;
        String primaryText = null;
        String secondaryText = null;
        ArrayList attachments = null;
        ArrayList strings = null;
        String tertiaryText = null;
        Boolean optionalFlag = null;
        SubjectInfo subject = null;
        boolean flag = false;
        ActionInfo action = null;
        MetadataInfo metadata = null;
        ArrayList extraEntries = null;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            switch ((char)header) {
                default: {
                    SafeParcelReader.B(header, parcel);
                    continue;
                }
                case '\u000b': {
                    action = (ActionInfo)SafeParcelReader.h(parcel, header, ActionInfo.CREATOR);
                    continue;
                }
                case '\n': {
                    flag = SafeParcelReader.o(header, parcel);
                    continue;
                }
                case '\t': {
                    subject = (SubjectInfo)SafeParcelReader.h(parcel, header, SubjectInfo.CREATOR);
                    continue;
                }
                case '\b': {
                    optionalFlag = SafeParcelReader.p(header, parcel);
                    continue;
                }
                case '\u0007': {
                    tertiaryText = SafeParcelReader.i(header, parcel);
                    continue;
                }
                case '\u0006': {
                    strings = SafeParcelReader.k(header, parcel);
                    continue;
                }
                case '\u0005': {
                    attachments = SafeParcelReader.m(parcel, header, AttachmentInfo.CREATOR);
                    continue;
                }
                case '\u0004': {
                    secondaryText = SafeParcelReader.i(header, parcel);
                    continue;
                }
                case '\u0003': {
                    primaryText = SafeParcelReader.i(header, parcel);
                    continue;
                }
                case '\u0002': {
                    attachment = (AttachmentInfo)SafeParcelReader.h(parcel, header, AttachmentInfo.CREATOR);
                    continue;
                }
                case '\r': {
                    extraEntries = SafeParcelReader.m(parcel, header, zzafp.CREATOR);
                    continue;
                }
                case '\f': {
                    metadata = (MetadataInfo)SafeParcelReader.h(parcel, header, MetadataInfo.CREATOR);
                    continue;
                }
                case '\u0001': {
                    response = (com.google.android.gms.internal.firebase_auth_api.zzafm)SafeParcelReader.h(parcel, header, com.google.android.gms.internal.firebase_auth_api.zzafm.CREATOR);
                    continue;
                }
            }
        }
        SafeParcelReader.n(end, parcel);
        final SafeParcelPayload payload = new SafeParcelPayload(0);
        payload.response = response;
        payload.attachment = attachment;
        payload.primaryText = primaryText;
        payload.secondaryText = secondaryText;
        payload.attachments = attachments;
        payload.strings = strings;
        payload.tertiaryText = tertiaryText;
        payload.optionalFlag = optionalFlag;
        payload.subject = subject;
        payload.flag = flag;
        payload.action = action;
        payload.metadata = metadata;
        payload.extraEntries = extraEntries;
        return payload;
    }

    @Override
    public final Object[] newArray(int size) {
        return new SafeParcelPayload[size];
    }
}
