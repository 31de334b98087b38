// Stand-in for Aliyun EMAS APM (not served): one APM session, identified by a random id made at start.
package com.aliyun.emas.apm;

import java.util.UUID;

public class ApmSession {
    private final String sessionId = UUID.randomUUID().toString();
}
