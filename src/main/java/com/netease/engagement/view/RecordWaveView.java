/*
 * Draws a live recording waveform as up to four paths: a thick main line, plus, for types 2 and 3,
 * three thin copies scaled by random factors from 0 to 10/12 chosen on each draw. Samples are
 * pixel offsets from the vertical centre, kept in a linked list. addSample turns an amplitude into
 * samples according to the type. onDraw reads the view size, and buildPaths then rebuilds every
 * path from the list. waveHeight and waveWidth are set only in onDraw, so samples added before the
 * first draw come out as zeros.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.netease.date.R;

import java.util.LinkedList;
import java.util.Random;

public class RecordWaveView extends View {

	private Paint blackPaint,wavePaint,linePaint;
	private Path mainPath,path2,path3,path4;
	private LinkedList<Integer> samples;
	/**
	 * Horizontal pixels between neighbouring samples; 40 unless setStepDistance changes it.
	 */
	private int stepDistance;
	private int waveHeight,waveWidth;
	private int sampleCount;
	private int type; //1: polyline, 2: smoothed wave, 3: smoothed wave tapered toward both edges
	/**
	 * The sign flips on each type 3 build, so the wave mirrors about the baseline on every redraw.
	 */
	private int direction = 1;
	private int offsetX;
	
	public RecordWaveView(Context context) {
		super(context);
		init();
	}
	
	public RecordWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public RecordWaveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init()
	{
		stepDistance = 40;
		
		blackPaint = new Paint();
		blackPaint.setColor(Color.BLACK);
		
		wavePaint = new Paint();
		wavePaint.setColor(getResources().getColor(R.color.c1));
		wavePaint.setStyle(Paint.Style.STROKE);
		wavePaint.setStrokeWidth(4f);
		wavePaint.setAntiAlias(true);
		
		linePaint = new Paint();
		linePaint.setStrokeWidth(1f);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(getResources().getColor(R.color.c1));
		
		mainPath = new Path();
		path2 = new Path();
		path3 = new Path();
		path4 = new Path();
		type = 3;
		
		// One sample per step across the screen width plus two, so the type 1 and 2 lines reach
		// past the right edge; for example, 1080 px / 40 = 27, giving 29 zeros.
		sampleCount = (getResources().getDisplayMetrics().widthPixels/stepDistance)+2;
		samples = new LinkedList<Integer>();
		for(int i = 0; i < sampleCount; i++)
		{
			samples.offer(new Integer(0));
		}
	}
	
	public void setStepDistance(int distance)
	{
		stepDistance = distance;
		sampleCount = getResources().getDisplayMetrics().widthPixels/stepDistance;
		samples = new LinkedList<Integer>();
		for(int i = 0; i < sampleCount; i++)
		{
			samples.offer(new Integer(0));
		}
	}
	
	/**
	 * Takes effect on the next draw; the sample list is not rebuilt, so the first frames of a new
	 * type reuse the old values.
	 */
	public void setType(int type)
	{
		this.type = type;
		invalidate();
	}
	
	/**
	 * Amplitude is multiplied by half the view height, so 1.0 reaches the top and bottom edges.
	 */
	public void addSample(float amplitude)
	{
		// Type 1 drops the two oldest samples and appends a peak and a trough, scrolling the line
		// left by two steps.
		if(type == 1)
		{
			samples.poll();
			samples.poll();
			samples.offer(new Integer((int)(1*waveHeight*amplitude/2f*1f)));
			samples.offer(new Integer((int)(1*waveHeight*amplitude/2f*-1f)));
		}
		else if(type == 2)
		{
			// Type 2 scrolls by four samples: a zero, a peak, a zero and a trough, so the curve
			// crosses the baseline between peaks.
			samples.poll();
			samples.poll();
			samples.poll();
			samples.poll();
			
			samples.offer(0);
			samples.offer(new Integer((int)(1*waveHeight*amplitude/2f*1f)));
			samples.offer(0);
			samples.offer(new Integer((int)(1*waveHeight*amplitude/2f*-1f)));
		}
		else if(type == 3)
		{
			// Type 3 rebuilds the whole list from the current width instead of scrolling; for
			// example, width 1000 and step 40 give 12*2+1 = 25 samples, an odd count whose first
			// and last entries are always zero.
			sampleCount = (waveWidth/(stepDistance*2))*2+1;
			samples.clear();
			float a = 0f;
			for(int i = 0; i < sampleCount; i++)
			{
				a = (1 - 4*(Math.abs(i-sampleCount/2)*1f)*Math.abs(i-sampleCount/2)/sampleCount/sampleCount);
				switch(i%4)
				{
				case 0:
					samples.offer(0);
					break;
				case 1:
					samples.offer(new Integer((int)(1*waveHeight*amplitude/2f*1f)));
					break;
				case 2:
					samples.offer(0);
					break;
				case 3:
					samples.offer(new Integer((int)(1*waveHeight*amplitude/2f*-1f*1f)));
					break;
				}
			}
			
		}
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The size is captured at draw time and is also read by the next addSample call.
		waveHeight = getMeasuredHeight();
		waveWidth = getMeasuredWidth();
		int baseline = waveHeight/2;
		
		buildPaths();
		canvas.drawPath(mainPath, wavePaint);
		canvas.drawPath(path2, linePaint);
		canvas.drawPath(path3, linePaint);
		canvas.drawPath(path4, linePaint);
	}
	
	private void buildPaths()
	{
		mainPath.reset();
		path2.reset();
		path3.reset();
		path4.reset();
		int baseline = waveHeight/2;

		if(type == 1)
		{
			mainPath.moveTo(0, baseline);
			for(int i = 0; i < samples.size(); i++)
			{
				int sample = samples.get(i);
				mainPath.lineTo(stepDistance*i, sample+baseline);
			}
		}
		else if(type == 2)
		{
			mainPath.moveTo(0, baseline);
			
			path2.moveTo(0, baseline);
			path3.moveTo(0, baseline);
			path4.moveTo(0, baseline);
			float factor1 = new Random().nextInt(11)/12f;
			float factor2 = new Random().nextInt(11)/12f;
			float factor3 = new Random().nextInt(11)/12f;
			for(int i = 0; i < samples.size()-1; i++)
			{
				int sample = samples.get(i);
				int sample_2 = samples.get(i+1);
				for(int stepLength = 0; stepLength < stepDistance; stepLength++)
				{
					float value = 0f;
					// Quarter-wave interpolation between neighbours: rising from zero follows a
					// sine, falling from a peak follows a cosine, and the two negative cases
					// mirror them; for example, from 0 to 40 with step 40, the midpoint gives
					// 40*sin(pi/4), about 28.
					if(sample <= sample_2 && sample == 0)
					{
						value = baseline + (float)(Math.abs(sample-sample_2)*Math.sin(stepLength*Math.PI/2f/stepDistance)); 
					}
					else if(sample >= sample_2 && sample > 0)
					{
						value = baseline + (float)(Math.abs(sample-sample_2)*Math.cos(stepLength*Math.PI/2f/stepDistance));
					}
					else if(sample <= sample_2 && sample < 0)
					{
						value = baseline + (float)(Math.abs(sample-sample_2)*(-1*Math.cos(stepLength*Math.PI/2f/stepDistance)));
					}
					else if(sample >= sample_2 && sample == 0)
					{
						value = baseline + (float)(Math.abs(sample-sample_2)*Math.sin(stepLength*Math.PI/2f/stepDistance))*(-1f); 
					}
					mainPath.lineTo(stepDistance*i+stepLength, value);
					path2.lineTo(stepDistance*i+stepLength, (value-baseline)*factor1+baseline);
					path3.lineTo(stepDistance*i+stepLength, (value-baseline)*factor2+baseline);
					path4.lineTo(stepDistance*i+stepLength, (value-baseline)*factor3+baseline);
				}
			}
		}
		else if(type == 3)
		{
			mainPath.moveTo(0, baseline);
			path2.moveTo(0, baseline);
			path3.moveTo(0, baseline);
			path4.moveTo(0, baseline);
			// offsetX centres the whole double steps by splitting the leftover width between both
			// ends; for example, width 1000 and step 40 leave 40, so there are 20 px on each side.
			offsetX = (waveWidth%(stepDistance*2))/2;
			mainPath.lineTo(offsetX, baseline);
			path2.lineTo(offsetX, baseline);
			path3.lineTo(offsetX, baseline);
			path4.lineTo(offsetX, baseline);
			float factor1 = new Random().nextInt(11)/12f;
			float factor2 = new Random().nextInt(11)/12f;
			float factor3 = new Random().nextInt(11)/12f;
			direction *= -1;
			for(int i = 0; i < samples.size()-1; i++)
			{
				int sample = samples.get(i);
				int sample_2 = samples.get(i+1);	
				for(int stepLength = 0; stepLength < stepDistance; stepLength++)
				{
					float value = 0f;
					float a = 1f;
					int index = stepDistance*i+stepLength+offsetX;
					// a tapers the amplitude linearly from 0 at the left end of the drawn span to
					// 1 at its middle and back to 0 at the right; for example, a span of 960 and
					// index 240 give 0.5.
					if(index < (waveWidth-offsetX*2)/2)
					{
						a = index/(float)(waveWidth-offsetX*2)*2f;
					}
					else
					{
						a = (waveWidth-offsetX*2-index)/(float)(waveWidth-offsetX*2)*2f;
					}
					
					
					if(sample <= sample_2 && sample == 0)
					{
						value = a*(float)(Math.abs(sample-sample_2)*Math.sin(stepLength*Math.PI/2f/stepDistance))*(1f); 
					}
					else if(sample >= sample_2 && sample > 0)
					{
						value = a*(float)(Math.abs(sample-sample_2)*Math.cos(stepLength*Math.PI/2f/stepDistance))*(1f);
					}
					else if(sample <= sample_2 && sample < 0)
					{
						value = a*(float)(Math.abs(sample-sample_2)*(-1*Math.cos(stepLength*Math.PI/2f/stepDistance))*(1f));
					}
					else if(sample >= sample_2 && sample == 0)
					{
						value = a*(float)(Math.abs(sample-sample_2)*Math.sin(stepLength*Math.PI/2f/stepDistance))*(-1f); 
					}
					value *= ((float)direction);
					mainPath.lineTo(stepDistance*i+stepLength+offsetX, baseline+value);
					path2.lineTo(stepDistance*i+stepLength+offsetX, baseline+value*factor1);
					path3.lineTo(stepDistance*i+stepLength+offsetX, baseline+value*factor2);
					path4.lineTo(stepDistance*i+stepLength+offsetX, baseline+value*factor3);
				}
			}
			// The closing segment runs along the baseline to the right edge, covering the
			// right-hand offsetX margin.
			mainPath.lineTo(waveWidth, baseline);
			path2.lineTo(waveWidth, baseline);
			path3.lineTo(waveWidth, baseline);
			path4.lineTo(waveWidth, baseline);
		}
	}
	
	public void clearSamples()
	{
		// Keeps the current length but zeroes every sample, so the wave flattens without changing
		// how many steps it spans.
		int s = samples.size();
		samples.clear();
		for(int i = 0 ; i< s; i++)
		{
			samples.offer(new Integer(0));
		}
		invalidate();
	}
}
