/*
 * Builds random labelled model graphs and random target graphs from the settings in a Swing
 * window, decomposes every model into one shared Decomposition, then matches each target against
 * it and prints edge tables and the largest matched subgraph. Clicking Run test centres the
 * progress window over the frame, disables the button and starts a worker thread that runs run().
 * run() first reads the combo boxes through setupGraphs, then works through two phases, models and
 * then targets, driving the same progress bar. It finally writes all the text at once and
 * re-enables the button. The radio buttons only set m_constModelSize, which setupGraphs reads on
 * the next run.
 */
package ch.solrotix.graphmatching2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JWindow;

// This class is the main class of the application
// for testing graph matching

public class TestMatch extends JFrame implements ActionListener, Runnable { 

    /**
     * Frame size in pixels, passed to setSize in the constructor.
     */
    public static int WIDTH = 450;
    public static int HEIGHT = 600;
    public static String TITLE = "Testing Graph Matching";
    public static int NUM_VERTEX = 10;        // Number of vertices in each model
    public static int LABEL_RANGE = 10;        // Number of different possible labels
    
    
    // The GUI objects
    JButton             fileButton;            // The "Open file" button
    JButton             m_testGraphButton;            // Test graph app
    JTextArea           m_sourceTextArea;        // Text area showing the test results
    JComboBox           m_numModelsList;        // Number of models in the test graph app
    JComboBox           m_numTargetsList;        // Number of targets in the test graph app
    JComboBox           m_probEdgesList;        // Probability of an edge being generated
    JComboBox           m_numVerticesList;        // Number of vertices in the targets
    JComboBox           m_numLabelsList;        // Number of different vertex labels
    JRadioButton        m_randomModel;            // Generate random model sizes
    JRadioButton        m_constantModel;        // Use constant model size
    ButtonGroup         m_modelSizeGroup;        // Group of model size radio buttons

    File                lastDirectory;        // The default directory used to show the text files
    JFileChooser        fileChoice;            // Selects the text file
    JProgressBar        m_progressBar;        // Displays how much work has been done
    JLabel                m_progressLabel;    // Label describing the progress bar
    JWindow                m_progressWindow;    // Window where the progress bar sits

    // Set up parameters
    Graph               m_modelGraph[];        // The array of model graphs
    /**
     * These settings are overwritten from the combo boxes by setupGraphs at the start of every
     * run.
     */
    int                    m_numModels;        // Number of model graphs
    int                 m_numTargets;        // Number of target graphs
    int                 m_numVertices;        // Number of vertices per graph
    int                    m_numLabels;        // The number of different labels in test graphs
    /**
     * Written by actionPerformed on the event thread and read by setupGraphs on the worker thread.
     */
    boolean             m_constModelSize;    // Use a constant model size
    double                 m_probEdges;        // Probability that an edge is generated

    /**
     * A new thread is created for each run in handleTestGraph, and handleStopTest sets the field
     * back to null.
     */
    Thread                m_progressThread;    // The thread that runs the test graph calculation

    // The main application 

    public TestMatch() {    
        super(TITLE);
        // Closing the frame exits the JVM, which also ends a worker thread that is still running.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
                System.exit(0);            
            }
        });
        // The components must exist before the frame is sized and shown.
        setupGUI();
        setSize(WIDTH, HEIGHT);
        show();
    }

    // Create the graph
    Graph messmerTarget() { 
        Graph target = new Graph();
        Vertex v[] = new Vertex[6];
        v[0] = new Vertex("d");
        v[1] = new Vertex("a");
        v[2] = new Vertex("d");
        v[3] = new Vertex("e");
        v[4] = new Vertex("c"); 
        v[5] = new Vertex("a"); 
    
        for (int vert = 0; vert < 6; vert++) {
            target.addVertex(v[vert]);
        }
        // Edges are added only after all six vertices are in the graph. Vertex 1 (a) and vertex 4
        // (c) each end up with three incident edges, and the label path d-a-c-e runs through
        // vertices 0, 1, 4 and 3.
        v[0].addEdge(v[1]);
        v[1].addEdge(v[2]);
        v[1].addEdge(v[4]);
        v[2].addEdge(v[3]);
        v[4].addEdge(v[3]);
        v[4].addEdge(v[5]);
        return(target);
    }
    
    // Constructs the model
    Graph messmerModel1() { 
        Graph model1 = new Graph();
        Vertex v[] = new Vertex[5];
        v[0] = new Vertex("d");
        v[1] = new Vertex("a");
        v[2] = new Vertex("b");
        v[3] = new Vertex("c");
        v[4] = new Vertex("a"); 

        for (int vert = 0; vert < 5; vert++) {
            model1.addVertex(v[vert]);
        }
        // Edges 1-2, 2-3 and 1-3 form a triangle a-b-c, and vertex 4 (a) is left with no edges.
        v[0].addEdge(v[1]);
        v[1].addEdge(v[2]);
        v[2].addEdge(v[3]);
        v[1].addEdge(v[3]);
        return(model1);
    }
    
    Graph messmerModel2() { 
        Graph model2 = new Graph();
        Vertex v[] = new Vertex[4];
        v[0] = new Vertex("d");
        v[1] = new Vertex("a");
        v[2] = new Vertex("c");
        v[3] = new Vertex("e");    

        for (int vert = 0; vert < 4; vert++) {
            model2.addVertex(v[vert]);
        }
        // The edges form the path d-a-c-e, which has the same labels and links as target vertices
        // 0, 1, 4 and 3 in messmerTarget.
        v[0].addEdge(v[1]);
        v[1].addEdge(v[2]);
        v[2].addEdge(v[3]);
        return(model2);
    }

    // Set up a graph with a fixed number of vertices
    Graph fixedGraph(int numVertex) { 
        Graph randGraph = new Graph();
        Vertex  vertex;

        // Labels "#0", "#1", … make every vertex label distinct, so only the 0.3 edge probability
        // varies between calls.
        for (int vert = 0; vert < numVertex; vert++) {
            String labelString = new String("#") + vert;
            vertex = new Vertex(labelString);
            randGraph.addVertex(vertex);
        }
        randGraph.addRandomEdges(0.3);
        return(randGraph);
    }

    // Construct a random graph with random labels and edges

    Graph randomGraph(int numVertex, int labelRange, double edgeProb) { 
        Graph randGraph = new Graph();
        Vertex  vertex;
        String    labelString;

        byte vertLabel[] = new byte[1];
        for (int vert = 0; vert < numVertex; vert++) {
            // Math.random() lies in [0,1), so the truncated value covers 97 up to 97+labelRange-1.
            // With labelRange 10 that is ASCII a to j, and a labelRange of 0 or 1 labels every
            // vertex a.
            vertLabel[0] = (byte) (97.0 + Math.random() * labelRange);
            labelString = new String(vertLabel);
            vertex = new Vertex(labelString);
            randGraph.addVertex(vertex);
        }
        // Edges are added only once every vertex is present.
        randGraph.addRandomEdges(edgeProb);
        return(randGraph);
    }

    void setupGraphs()
    { 
         // The combo boxes are editable, so any typed text reaches these parse calls, and text
         // that is not a number throws NumberFormatException on the worker thread; run() reports it.
         String numModelsString = (String) m_numModelsList.getSelectedItem();
         m_numModels = Integer.parseInt(numModelsString);
         // The array is allocated before the other fields are parsed. A negative count throws
         // NegativeArraySizeException, which run() catches alongside parse errors.
         m_modelGraph = new Graph[m_numModels];    

         String numTargetsString = (String) m_numTargetsList.getSelectedItem();
         m_numTargets = Integer.parseInt(numTargetsString);
        
         String numVerticesString = (String) m_numVerticesList.getSelectedItem();
         m_numVertices = Integer.parseInt(numVerticesString);
         if (m_numVertices < 1) {        // an empty model would be split without end
              throw new NumberFormatException("Target size " + m_numVertices);
         }

         String probEdgesString = (String) m_probEdgesList.getSelectedItem();
         // The probability is passed unchanged to addRandomEdges for both models and targets.
         m_probEdges = Double.parseDouble(probEdgesString);
        
         String numLabelsString = (String) m_numLabelsList.getSelectedItem();
         m_numLabels = Integer.parseInt(numLabelsString);

         // Starts at the target size, so in constant mode every model has exactly as many vertices
         // as each target.
         int numVertices = m_numVertices;
         // Generate the model graphs 
         for (int elem = 0; elem < m_numModels; elem++) {
              if (!m_constModelSize) {
                   // Truncation gives a size from 1 to m_numVertices. With 20, for example, model
                   // sizes range from 1 to 20, never 0.
                   numVertices = (int) (Math.random() * m_numVertices + 1);
            }
            m_modelGraph[elem] = randomGraph(numVertices, m_numLabels, m_probEdges);
            // Marks the graph so that run() can report whether a matched subgraph carries the
            // model flag.
            m_modelGraph[elem].setIsModel(true);
         }
    }

    void setupProgressWindow()
    { 
        // Owned by the frame, and handleTestGraph uses that owner to centre the window.
        m_progressWindow = new JWindow(this);
        m_progressWindow.setSize(200, 70);
        // Two rows: the phase label above the bar, with both texts rewritten by run().
        m_progressWindow.getContentPane().setLayout(new GridLayout(2, 1));
        m_progressWindow.setBackground(Color.yellow);
        m_progressLabel = new JLabel("Progress");
        m_progressLabel.setForeground(Color.black);
        m_progressWindow.getContentPane().add(m_progressLabel);
        m_progressBar = new JProgressBar();
        m_progressBar.setStringPainted(true);
        m_progressBar.setString("Progress");
        m_progressBar.setForeground(Color.red);
        m_progressBar.setBackground(Color.black);
        m_progressWindow.getContentPane().add(m_progressBar);
    }    
    
    public void run()
    { 
        try {
            // On a bad setting the error is shown, and the window and button are restored as
            // handleTestGraph left them before it started this thread.
            setupGraphs();
        }
        catch (NumberFormatException | NegativeArraySizeException e) {
            m_sourceTextArea.setText("Invalid setting: " + e.getMessage());
            m_progressWindow.hide();
            m_testGraphButton.setEnabled(true);
            return;
        }
        m_progressLabel.setText("Decomposing " + m_numModels + " models.");
        // First phase: the bar runs from 0 to the model count, one step per decomposed model.
        m_progressBar.setMinimum(0);
        m_progressBar.setMaximum(m_numModels);
        m_progressBar.setValue(0);
        m_progressBar.setString("Generating models...");
        Decomposition decomp = new Decomposition();
        String text = "Model graphs:\n";
        Graph largestSubgraph = null;
        for (int model = 0; model < m_numModels; model++) {
              // Each model's edge table is appended before it is decomposed into the shared
              // Decomposition that later matches every target.
              text += m_modelGraph[model].printEdgeTable() + "\n++++++++\n";
              decomp.decompose(m_modelGraph[model]);
              m_progressBar.setValue(model + 1);
              m_progressBar.setString("Model " + (model + 1));
        }
        m_progressLabel.setText("Matching " + m_numTargets + " targets.");
        // Second phase: the same bar is reset to count targets.
        m_progressBar.setMaximum(m_numTargets);
        m_progressBar.setValue(0);
        m_progressBar.setString("Starting matching...");

        for (int target = 0; target < m_numTargets; target++) {
             // Targets always use the full target size, whatever the model-size mode.
             Graph targetGraph = randomGraph(m_numVertices, m_numLabels, m_probEdges);
            text += "\n======= Target graph # " + target + "\n" + targetGraph.printEdgeTable();
            // A null result means no subgraph was found for this target.
            largestSubgraph = decomp.matchTarget(targetGraph);

            if (largestSubgraph == null) {
                text += " --------- No subgraph found. ---------\n";
            }
            else {
                text += "--------- Largest subgraph: " + largestSubgraph.getNumberOfVertices() 
                    + " vertices -----------\n" + largestSubgraph.printEdgeTable();
                // Reports whether the returned graph carries the model flag set in setupGraphs.
                if (largestSubgraph.isModel()) {
                    text += "Subgraph is in the model set.";
                }
                else {
                    text += "Subgraph is not in the model set.";
                }
            }
            m_progressBar.setValue(target + 1);
            m_progressBar.setString("Target " + (target + 1));
        }
        // The text area is filled only once, after every target is done.
        m_sourceTextArea.setText(text);
        m_progressWindow.hide();
        m_testGraphButton.setEnabled(true);
    }
    
    // Create the interface
    void setupGUI() { 
        // The progress window is created first so that handleTestGraph can position it later.
        setupProgressWindow();
        fileButton = new JButton("Open file");
        File currentDir = new File(".");
        // Holds the absolute form of the working directory.
        lastDirectory = new File(currentDir.getAbsolutePath());
        ExtensionFileFilter extFilter = new ExtensionFileFilter();
        // Registers the extensions c, h and cc with the filter used by fileChoice.
        extFilter.addExtension("c"); extFilter.addExtension("h"); 
        extFilter.addExtension("cc");
        fileChoice = new JFileChooser();
        fileChoice.setFileFilter(extFilter);

        // make up test graphs
        String numModelsString[] = {"1", "2", "4", "6", "8", "10", "15", "20", "25", "30", "40", "50", "60", "70", "80", "90", "100" };
        m_numModelsList = new JComboBox<> (numModelsString);
        m_numModelsList.setEditable(true);
        // Index 5 selects "10" models.
        m_numModelsList.setSelectedIndex(5);
        Panel numModelsPanel = new Panel(new GridLayout(2, 1));
        JLabel    numModelsLabel = new JLabel("Num models:");
        numModelsPanel.add(numModelsLabel);
        numModelsPanel.add(m_numModelsList);

        m_randomModel = new JRadioButton("Random");
        m_randomModel.addActionListener(this);
        m_constantModel = new JRadioButton("Same as target", true);
        // Starts true to match "Same as target", which is created already selected.
        m_constModelSize = true;
        m_constantModel.addActionListener(this);
        m_modelSizeGroup = new ButtonGroup();
        m_modelSizeGroup.add(m_randomModel);
        m_modelSizeGroup.add(m_constantModel);
        Panel modelSizePanel = new Panel(new GridLayout(3, 1));
        JLabel    modelSizeLabel = new JLabel("Model sizes:");
        modelSizePanel.add(modelSizeLabel);
        modelSizePanel.add(m_randomModel);
        modelSizePanel.add(m_constantModel);

        String numTargetsString[] = {"1", "2", "4", "6", "8", "10", "15", "20", "25", "30", "40", "50", "60", "70", "80", "90", "100" };
        m_numTargetsList = new JComboBox<> (numTargetsString);
        // No index is set, so the first entry, "1" target, is shown.
        m_numTargetsList.setEditable(true);    
        Panel numTargetsPanel = new Panel(new GridLayout(2, 1));
        JLabel    numTargetsLabel = new JLabel("Num targets:");
        numTargetsPanel.add(numTargetsLabel);
        numTargetsPanel.add(m_numTargetsList);    
    
        String numVerticesString[] = {"2", "4", "6", "8", "10", "15", "20", "25", "30", "40", "50", "60", "70", "80", "90", "100" };
        m_numVerticesList = new JComboBox<> (numVerticesString);
        m_numVerticesList.setEditable(true);
        // Index 6 selects a target size of "20". The list starts at 2, but typed values are
        // checked in setupGraphs.
        m_numVerticesList.setSelectedIndex(6);
        Panel numVerticesPanel = new Panel(new GridLayout(2, 1));
        JLabel    numVerticesLabel = new JLabel("Target size:");
        numVerticesPanel.add(numVerticesLabel);
        numVerticesPanel.add(m_numVerticesList);
    
        String probEdgesString[] = {"0.0", "0.1", "0.2", "0.3", "0.4", "0.5", "0.6", "0.7", "0.8", "0.9", "1.0"};
        m_probEdgesList = new JComboBox<> (probEdgesString);
        m_probEdgesList.setEditable(true);
        // Index 5 selects an edge probability of "0.5".
        m_probEdgesList.setSelectedIndex(5);
        Panel probEdgesPanel = new Panel(new GridLayout(2, 1));
        JLabel    probEdgesLabel = new JLabel("Edge prob:");
        probEdgesPanel.add(probEdgesLabel);
        probEdgesPanel.add(m_probEdgesList);

        String numLabelsString[] = {"2", "4", "6", "8", "10", "12", "15", "20", "26" };
        m_numLabelsList = new JComboBox<> (numLabelsString);
        m_numLabelsList.setEditable(true);
        // Index 4 selects "10" labels, which randomGraph turns into a to j.
        m_numLabelsList.setSelectedIndex(4);
        Panel numLabelsPanel = new Panel(new GridLayout(2, 1));
        JLabel    numLabelsLabel = new JLabel("Num labels:");
        numLabelsPanel.add(numLabelsLabel);
        numLabelsPanel.add(m_numLabelsList);

        // The five settings sit side by side in one row under the model-size choice and the
        // button.
        Panel comboPanel = new Panel(new GridLayout(1, 5));
        comboPanel.add(numModelsPanel);
        comboPanel.add(numTargetsPanel);
        comboPanel.add(numVerticesPanel);
        comboPanel.add(probEdgesPanel);    
        comboPanel.add(numLabelsPanel);
    
        m_testGraphButton = new JButton("Run test");
    
        Panel topPanel = new Panel(new GridLayout(1, 2));
        topPanel.add(modelSizePanel);
        topPanel.add(m_testGraphButton);
        Panel buttonPanel = new Panel(new GridLayout(2, 1));
        buttonPanel.add(topPanel);
        buttonPanel.add(comboPanel);
        m_sourceTextArea = new JTextArea(2, 40);
        m_sourceTextArea.setLineWrap(true);
        m_sourceTextArea.setWrapStyleWord(true);
        m_sourceTextArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
        JScrollPane sourceScroll = new JScrollPane(m_sourceTextArea);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add("North", buttonPanel);
        getContentPane().add("Center", sourceScroll);
        // The button's listener is attached after the whole layout is built.
        m_testGraphButton.addActionListener(this);
    }

    private void handleTestGraph() 
    { 
        Window owner = m_progressWindow.getOwner();
        // The frame must be showing for getLocationOnScreen, which holds when the button is
        // clicked.
        Point parentLocation = owner.getLocationOnScreen(); 
        Dimension ownerDim = owner.getSize();    
        Dimension windowDim = m_progressWindow.getSize();
        // Offsets by half the size difference. With a 450x600 frame and a 200x70 window, x grows
        // by 125 and y by 265.
        parentLocation.x += (ownerDim.width / 2 - (windowDim.width / 2));
        parentLocation.y += (ownerDim.height / 2 - (windowDim.height / 2));
        m_progressWindow.setLocation(parentLocation);
        m_progressWindow.show();
        m_progressWindow.toFront();    
        // Disabling the button keeps a second worker from starting. run() or handleStopTest
        // enables it again.
        m_testGraphButton.setEnabled(false);
        // Do the work in a thread
        m_progressThread = new Thread(this);
        m_progressThread.start();
    }

    public void handleStopTest()
    { 
         try {
            // interrupt() only sets the thread's interrupt flag, and a SecurityException from it
            // is printed rather than passed on.
            m_progressThread.interrupt();
         }
         catch (SecurityException e) {
            System.out.println(e.toString());
         }
         // After the interrupt, the reference is dropped and the window and button are restored as
         // at the end of run().
         m_progressThread = null;
         m_progressWindow.hide();
         m_testGraphButton.setEnabled(true);
    }
    
    public void actionPerformed(ActionEvent event) { 
        // Sources are compared by reference. The radio buttons only flip the flag, which takes
        // effect at the next run.
        if (event.getSource() == m_testGraphButton) {
            handleTestGraph();
        }
        else if (event.getSource() == m_randomModel) { 
            m_constModelSize = false;
        }
        else if (event.getSource() == m_constantModel) { 
            m_constModelSize = true;
        }
    }

    public static void main(String args[]) { 
        // The constructor builds and shows the frame, and the program then runs until the window
        // is closed.
        new TestMatch();    
    }
}
