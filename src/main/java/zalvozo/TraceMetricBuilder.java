/*
 * Turns a Trace into an m_2 value by copying trace fields, one entry per counter in trace.l, a
 * recursively built value per child in trace.k, the attributes and the non-null trace.j entries.
 */
package zalvozo;

import com.google.firebase.perf.metrics.Trace;

import fb.k_2;
import fb.m_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import za.j_2;

public class TraceMetricBuilder {
    public final Trace trace;

    public TraceMetricBuilder(Trace trace) {
        this.trace = trace;
    }

    public m_2 buildMetric() {
        m_2.b_2 builder = m_2.a0();
        builder.D(this.trace.i);
        builder.z(this.trace.p.g);
        builder.C(this.trace.p.b(this.trace.q));
        for (NamedCounter counter : this.trace.l.values()) {
            builder.y(counter.name, counter.getCount());
        }
        List<Trace> subTraces = this.trace.k;
        if (!subTraces.isEmpty()) {
            for (Trace subTrace : subTraces) {
                // Recursion follows the nesting of child traces: a trace with two children, one of
                // which has its own child, runs buildMetric four times in total.
                m_2 subMetric = new TraceMetricBuilder(subTrace).buildMetric();
                builder.v();
                m_2.K(builder.h, subMetric);
            }
        }
        Map<String, String> attrs = this.trace.getAttributes();
        builder.v();
        m_2.M(builder.h).putAll(attrs);
        Trace trace = this.trace;
        List sessionSnapshot;
        // The copy is taken while holding trace.j's own monitor, skipping null entries, and
        // wrapped unmodifiable so j_2.b receives a fixed list.
        synchronized (trace.j) {
            ArrayList arrayList = new ArrayList();
            for (j_2 perfSession : trace.j) {
                if (perfSession != null) {
                    arrayList.add(perfSession);
                }
            }
            sessionSnapshot = Collections.unmodifiableList(arrayList);
        }
        k_2[] sessions = j_2.b(sessionSnapshot);
        // A null result from j_2.b leaves the sessions unset instead of failing.
        if (sessions != null) {
            List<k_2> sessionList = Arrays.asList(sessions);
            builder.v();
            m_2.O(builder.h, sessionList);
        }
        return builder.t();
    }
}
