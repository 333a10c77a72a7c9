/*
 * Runs an interactive Swing demo: clicks on the canvas add labeled training points, Train fits the
 * center and coordinate features and a maximum entropy classifier, and later clicks are classified
 * and drawn with the predicted label. The state field switches mousePressed between collecting (0)
 * and classifying (1), and Reset clears both point lists and returns to state 0. Points are stored
 * as fractions of the canvas size, so drawing scales them back to pixels.
 */
package examples.points;

import cz.zcu.fav.liks.math.la.DoubleMatrix;
import cz.zcu.fav.liks.math.la.IntVector;
import cz.zcu.fav.liks.ml.classify.BasicClassificationResults;
import cz.zcu.fav.liks.ml.classify.ClassificationResults;
import cz.zcu.fav.liks.ml.classify.Classifier;
import cz.zcu.fav.liks.ml.classify.maxent.MaxEntTrainer;
import cz.zcu.fav.liks.ml.features.FeatureSet;
import cz.zcu.fav.liks.ml.lists.BasicInstanceList;
import cz.zcu.fav.liks.ml.lists.BasicTrainingInstanceList;
import cz.zcu.fav.liks.ml.lists.TrainingInstanceList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import org.apache.log4j.BasicConfigurator;

public class PointDemo implements ActionListener, MouseListener {

	/**
	 * Radius in pixels of each drawn point.
	 */
	public static final int r = 5;
	public static final int numLabels = 2;
	
	private ArrayList<Point> trainingPoints;
	private ArrayList<Point> points;
	
	private Classifier classifier;
	
	private JToggleButton colorBT;
	private JButton trainBT;
	private JButton resetBT;
	private JPanel buttons;
	
	private FeatureSet<Double[]> set;
	
	/**
	 * Set when a point of label 1 or label 0 is added; both must be true before Train proceeds.
	 */
	private boolean containsBlack;
	private boolean containsWhite;
	private int state;
	
	private Canvas canvas;
	
	public static void main(String[] args) {
		new PointDemo().run();
	}
	
	public void run() {
		BasicConfigurator.configure();
		JFrame frame = new JFrame();
		trainingPoints = new ArrayList<PointDemo.Point>();
		points = new ArrayList<PointDemo.Point>();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new BorderLayout());
		canvas = new Canvas();
		canvas.setSize(300, 200);
		canvas.addMouseListener(this);
		frame.add(canvas, BorderLayout.CENTER);
		buttons = new JPanel();
		buttons.setLayout(new BorderLayout());
		// Swing uses the button text as the action command, so actionPerformed swaps the text on
		// each toggle; selected then means label 1 and the text Black.
		colorBT = new JToggleButton("White");
		colorBT.addActionListener(this);
		trainBT = new JButton("Train");
		trainBT.addActionListener(this);
		resetBT = new JButton("Reset");
		resetBT.addActionListener(this);
		buttons.add(colorBT, BorderLayout.NORTH);
		buttons.add(trainBT, BorderLayout.SOUTH);
		frame.add(buttons, BorderLayout.EAST);
		frame.setSize(1024, 768);
		frame.setVisible(true);
	}
	
	/**
	 * The features are trained on the same instances they then encode, and set must be built
	 * before getData is called here or in mousePressed.
	 */
	private void initFeatures(TrainingInstanceList<Double[]> instances) {
		set = new FeatureSet<Double[]>();
		set.add(new CenterFeature(2));
		set.add(new CoordinateFeature(2));
		set.train(instances);
	}
	
	private class Canvas extends JPanel {

		private static final long serialVersionUID = 6987109519461168624L;

		@Override
		public void paint(Graphics g) {
			Graphics2D g2 = (Graphics2D) g; 
			g2.setColor(Color.WHITE);
			g2.fill(new Rectangle(0, 0, getWidth(), getHeight()));
			drawPoints(g2, trainingPoints, Color.GRAY);
			drawPoints(g2, points, Color.BLACK);
		}
		
		private void drawPoints(Graphics2D g2, ArrayList<Point> points, Color color) {
			for (Point p : points) {
				// Scales the fractions back to pixels and shifts by r to center the circle; x 0.5
				// on a 300-pixel-wide canvas gives a left edge of 145 and a diameter of 10.
				Shape s = new Ellipse2D.Double(p.x*getWidth()-r, p.y*getHeight()-r, 2*r, 2*r);
				g2.setColor(color);
				// Label 0 is drawn as an outline, any other label filled.
				if (p.label == 0) {
					g2.draw(s);
				} else {
					g2.fill(s);
				}
			}
		}
	}

	private class Point {
		double x;
		double y;
		int label;
		
		public Point(double x, double y, int label) {
			this.x = x;
			this.y = y;
			this.label = label;
		}
	}

	private void trainClassifier() {
		int[] labels = new int[trainingPoints.size()];
		Double[][] coords = new Double[trainingPoints.size()][2];
		for (int i = 0; i < trainingPoints.size(); i++) {
			coords[i][0] = trainingPoints.get(i).x;
			coords[i][1] = trainingPoints.get(i).y;
			labels[i] = trainingPoints.get(i).label;
		}
		BasicTrainingInstanceList<Double[]> instances = new BasicTrainingInstanceList<Double[]>(coords, null, labels, numLabels);
		initFeatures(instances);
		MaxEntTrainer trainer = new MaxEntTrainer();
		DoubleMatrix data = set.getData(instances);
		IntVector ls = set.getLabels(instances);
		classifier = trainer.train(data, ls, numLabels);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("White")) {
			colorBT.setText("Black");
		} else if (e.getActionCommand().equals("Black")) {
			colorBT.setText("White");
		} else if (e.getActionCommand().equals("Train")) {
			// The guard ensures each label has at least one point, which CenterFeature needs to
			// average; otherwise the click only revalidates the panel.
			if (containsBlack && containsWhite) {
				buttons.remove(trainBT);
				buttons.remove(colorBT);
				buttons.add(resetBT, BorderLayout.SOUTH);
				state = 1;
				trainClassifier();
			}
		} else if (e.getActionCommand().equals("Reset")) {
			containsBlack = false;
			containsWhite = false;
			buttons.remove(resetBT);
			buttons.add(colorBT, BorderLayout.NORTH);
			buttons.add(trainBT, BorderLayout.SOUTH);
			state = 0;
			// Clearing both lists makes the next Train start from new points only.
			trainingPoints.clear();
			points.clear();
			canvas.repaint();
		}
		// Components may have been added or removed, so the panel is laid out and painted again.
		buttons.invalidate();
		buttons.validate();
		buttons.repaint();
	}

	@Override
	public void mouseClicked(MouseEvent event) {
	}

	@Override
	public void mouseEntered(MouseEvent event) {
	}

	@Override
	public void mouseExited(MouseEvent event) {
	}

	@Override
	public void mousePressed(MouseEvent event) {
		java.awt.Point p = event.getPoint();
		// Normalized position; a click at (150,100) on a 300x200 canvas gives (0.5,0.5).
		double x = p.getX()/canvas.getWidth();
		double y = p.getY()/canvas.getHeight();
		// In classifying mode this label is replaced by the prediction.
		int label = colorBT.isSelected() ? 1 : 0;
		if (state == 0) {
			trainingPoints.add(new Point(x, y, label));
			if (label == 0) {
				containsWhite = true;
			} else {
				containsBlack = true;
			}
		} else {
			// A one-point list is encoded with the trained feature set and classified, and the
			// predicted label is read from index 0 of the results.
			Double[][] coords = new Double[1][2];
			coords[0][0] = x;
			coords[0][1] = y;
			BasicInstanceList<Double[]> instances = new BasicInstanceList<Double[]>(coords, null);
			DoubleMatrix data = set.getData(instances);
			ClassificationResults results = BasicClassificationResults.create(numLabels, instances.size());
			classifier.classify(data, results);
			label = results.getLabels().get(0);
			points.add(new Point(x, y, label));
		}
		canvas.repaint();
	}

	@Override
	public void mouseReleased(MouseEvent event) {
	}

}
