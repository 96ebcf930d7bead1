package com.lib.with.ctil;

/**
 * Directions between cells of a board of width columns and height rows; the board is a
 * PipeBoard, whose directionBetween gives clock positions.
 */
public class GridGeometry {

    private GridGeometry() {}

    public static PipeBoardFactory.PipeBoard of(int width, int height) {
        return PipeBoardFactory.createBoard(height, width);
    }
}
