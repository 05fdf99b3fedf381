/*
 * Builds client event records with a fluent LogBuilder; each setter stores one value and returns
 * the builder, so calls chain. send writes the event name and four fields as key-value pairs
 * through DpsLog.event under the folio processing category. Fields never set are passed as null,
 * and an unset event is written as the text null.
 */
package com.velnevel.AntikAuktionDK.logging;

import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Client events for the logging server, which is not part of this build: send() writes the event
 * as one log line instead.
 */
@Singleton
public class LoggingService {
    /**
     * These three enums supply the values for the builder's event, error type and reason setters.
     */
    public enum ClientEvent { VIEWER_ARTICLE_ERROR }

    public enum ClientEventErrorType { MISSING_DATA, XML_PARSE }

    public enum ClientEventUnderlyingReason { CANNOT_LOAD_ARTICLE }

    @Inject
    public LoggingService() {}

    /**
     * Each call returns a new builder, so separate events never share field values.
     */
    public LogBuilder createLogBuilder() {
        return new LogBuilder();
    }

    public static class LogBuilder {
        private String _issueId;
        private String _articleId;
        private ClientEvent _clientEvent;
        private ClientEventErrorType _errorType;
        private ClientEventUnderlyingReason _underlyingReason;

        public LogBuilder setIssueId(String issueId) {
            _issueId = issueId;
            return this;
        }

        public LogBuilder setArticleId(String articleId) {
            _articleId = articleId;
            return this;
        }

        public LogBuilder setClientEvent(ClientEvent clientEvent) {
            _clientEvent = clientEvent;
            return this;
        }

        public LogBuilder setClientEventErrorType(ClientEventErrorType errorType) {
            _errorType = errorType;
            return this;
        }

        public LogBuilder setClientEventUnderlyingReason(ClientEventUnderlyingReason underlyingReason) {
            _underlyingReason = underlyingReason;
            return this;
        }

        public void send() {
            DpsLog.event(DpsLogCategory.FOLIO_PROCESSING, String.valueOf(_clientEvent),
                    "issueId", _issueId, "articleId", _articleId, "errorType", _errorType, "reason", _underlyingReason);
        }
    }
}
