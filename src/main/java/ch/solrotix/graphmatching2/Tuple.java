/*
 * Holds one matched pair of subgraphs from a parent graph, together with edge vectors in each
 * direction between them and two HashMaps. Each accessor picks its member by the index 1 or 2 and
 * returns null for any other index. printEdgeSets renders both edge vectors as "source -->
 * destination" lines using vertex labels.
 */
package ch.solrotix.graphmatching2;

import java.util.HashMap;
import java.util.Vector;

public class Tuple {
    // Represents an instance of a matching n-tuple
    Graph    m_parentGraph;        // The original graph
    Graph    m_subGraph1, m_subGraph2;    // The matching subgraphs
    Vector   m_edges1_2, m_edges2_1;    // Matching edges between subgraphs
    private HashMap  m_hashMap1, m_hashMap2; // Mapping of vertices in model graphs

    public Tuple(Graph parent, Graph sub1, Graph sub2, 
        Vector edge1, Vector edge2, HashMap hashMap1, HashMap hashMap2) { 
         // The references are stored as given, so later changes to the passed vectors or maps show
         // through this tuple.
         m_parentGraph = parent;
         m_subGraph1 = sub1;
         m_subGraph2 = sub2;
         m_edges1_2 = edge1;
         m_edges2_1 = edge2;
         m_hashMap1 = hashMap1;
         m_hashMap2 = hashMap2;
    }
    
    public String printEdgeSets() { 
        String result = "**** Edges 1 --> 2 ****\n";
        // Each element is cast to Edge, so an element of any other type throws ClassCastException
        // here.
        for (int edge = 0; edge < m_edges1_2.size(); edge++) { 
             result += ((Edge) m_edges1_2.get(edge)).getSourceVertex().getLabel().toString();
             result += " --> ";
             result += ((Edge) m_edges1_2.get(edge)).getDestVertex().getLabel().toString() + "\n";
        }
        result += "**** Edges 2 --> 1 ****\n";
        for (int edge = 0; edge < m_edges2_1.size(); edge++) { 
             result += ((Edge) m_edges2_1.get(edge)).getSourceVertex().getLabel().toString();
             result += " --> ";
             result += ((Edge) m_edges2_1.get(edge)).getDestVertex().getLabel().toString() + "\n";
        }
        return(result);
    }

    public Graph getParent() { 
         return(m_parentGraph);
    }

    public Graph getSubgraph(int graphnum) { 
        // Index 1 and 2 select the subgraphs, and any other value gives null rather than an
        // exception.
        if (graphnum == 1) {
            return(m_subGraph1);
        }
        else if (graphnum == 2) { 
              return(m_subGraph2);
        }
        else {
            return(null);
        }
    }

    public Vector getEdgeSet(int setnum) { 
         // Set 1 is the 1-to-2 edges and set 2 the 2-to-1 edges.
         if (setnum == 1) {
              return(m_edges1_2);
         }
         else if (setnum == 2) {
              return(m_edges2_1);
         }
         else {
              return(null);
         }
    }

    public HashMap getHashMap(int mapnum) { 
         if (mapnum == 1) {
              return(m_hashMap1);
         }
         else if (mapnum == 2) {
              return(m_hashMap2);
         }
         else {
              return(null);
         }
    }
}
