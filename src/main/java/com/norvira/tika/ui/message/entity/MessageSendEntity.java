/*
 * Response body of a send, holding the client message id as a string together with a URL string.
 */
package com.norvira.tika.ui.message.entity;

public class MessageSendEntity {

    private String clientMsgId;
    private String url;

    public String getClientMsgId() {
        return clientMsgId;
    }

    public void setClientMsgId(String clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
