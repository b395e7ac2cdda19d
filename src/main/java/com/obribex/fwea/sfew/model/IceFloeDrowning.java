/*
 * Animates an ice piece that has split away from the remaining floe. The constructor derives a
 * direction from the remaining floe's centre toward the piece's centre and builds a mesh for the
 * piece. Each update call moves the piece further along that direction, counts down a one-second
 * timer and advances the creatures sinking with it. render draws the mesh with the camera
 * temporarily shifted by the accumulated offset. Once isFinished reports true, dispose releases
 * the creatures and the mesh.
 */
package com.obribex.fwea.sfew.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.obribex.fwea.sfew.Assets;
import com.obribex.fwea.sfew.GameTexture;
import com.obribex.fwea.sfew.graphics.IceFloeMesh;
import com.obribex.fwea.sfew.model.creatures.DrownableCreature;
import com.hyperkani.common.Geometry;
import com.hyperkani.common.PolyPoint;
import com.hyperkani.common.Values;

import java.util.ArrayList;

public class IceFloeDrowning {

    /**
     * These static scratch vectors are shared by all instances and are only meaningful during the
     * constructor, which overwrites them.
     */
    static Vector2 tmpCenter1 = new Vector2();
    static Vector2 tmpCenter2 = new Vector2();

    /**
     * Seconds remaining, starting at 1 and reduced by each frame's delta time.
     */
    float mRunTime_S = 1.f;
    private ArrayList<DrownableCreature> mDrowningCritters = new ArrayList<DrownableCreature>();

    private ArrayList<PolyPoint> mIcefloeDrowning;
    Vector2 drownedMoveVector;
    Vector2 currentTransform;

    private IceFloeMesh drowningMesh;

    public IceFloeDrowning(IceFloe remaining, ArrayList<PolyPoint> drowningfloe) {
        mIcefloeDrowning = drowningfloe;

        drownedMoveVector = new Vector2();
        currentTransform = new Vector2(0, 0);

        Geometry.GetCenterPointOfAPolygon(remaining.getIceFloePoints(), tmpCenter1);
        Geometry.GetCenterPointOfAPolygon(drowningfloe, tmpCenter2);
        //vector from remaining floe to drowning floe
        Geometry.GetIdentityVector(tmpCenter1, tmpCenter2, drownedMoveVector);

        drowningMesh = new IceFloeMesh(GameTexture.ICE, GameTexture.ICEBORDER_NOWATER, true, -10, -11);

        printFloe(drowningfloe, "CREATING DROWNING FLOE");

        drowningMesh.updateIceFloe(drowningfloe, false);
        Values.log("END OF DROWNING FLOE");
    }

    public void resetRegion() {

    }

    public ArrayList<PolyPoint> getIceFloeDrowningPoints() {
        return mIcefloeDrowning;
    }

    public void printFloe(ArrayList<PolyPoint> floe, String message) {
        int s = floe.size();
        for (int i = 0; i < s; i++) {
            PolyPoint p = floe.get(i);
        }
    }

    public void addDrowningCritter(DrownableCreature critter) {
        mDrowningCritters.add(critter);
    }

    public void update() {
        // The offset grows by one full direction vector per update call and is not scaled by time.
        // After three updates it is three times drownedMoveVector.
        currentTransform.add(drownedMoveVector);

        mRunTime_S -= Gdx.graphics.getDeltaTime();

        //update the drowning critters
        int s = mDrowningCritters.size();

        //update in inverse order because removal happens while iterating if not used.
        for (int i = (s - 1); i >= 0; i--) {
            mDrowningCritters.get(i).updateDrowning();
        }

    }

    public boolean isFinished() {
        return mRunTime_S <= 0.f;
    }

    public void render(SpriteBatch spriteBatch, OrthographicCamera cam) {
        // Moving the camera by the negative offset makes the piece appear shifted by the positive
        // offset, away from the remaining floe. cam.apply pushes the changed matrices to the GL10
        // pipeline before drawing.
        cam.translate(-currentTransform.x, -currentTransform.y, 0);
        cam.update();
        cam.apply(Gdx.app.getGraphics().getGL10());


        // Blending is enabled only around these two draws. The edge is drawn before the ice so the
        // ice covers it where they overlap.
        Gdx.app.getGraphics().getGL10().glEnable(GL10.GL_BLEND);
        drowningMesh.mIceEdge.render(spriteBatch);
        drowningMesh.mIce.render(spriteBatch);
        Gdx.app.getGraphics().getGL10().glDisable(GL10.GL_BLEND);

        //reset the camera
        cam.translate(currentTransform.x, currentTransform.y, 0);
        cam.update();
        cam.apply(Gdx.app.getGraphics().getGL10());
    }

    public void dispose() {
        //dispose all creatures in this
        int s = mDrowningCritters.size();
        // Each creature is disposed, then the list is cleared, so a repeated call finds no
        // creatures to dispose again.
        for (int i = (s - 1); i >= 0; i--) {
            mDrowningCritters.get(i).dispose();
        }
        mDrowningCritters.clear();
        // The mesh is cleared only when it is not null.
        if(drowningMesh != null)
            drowningMesh.clear();
    }

    public void print(String message) {
        int s = mIcefloeDrowning.size();
        Assets.log("STARTING TO PRINT DROWNING ICE FLOE " + message);
        for (int i = 0; i < s; i++) {
            PolyPoint p = mIcefloeDrowning.get(i);
            // Each line logs the index, the x and y coordinates and the point type.
            Assets.log(i + ". " + p.v.x + ", " + p.v.y + ", " + p.type + " );");
        }
        Assets.log("END OF DROWNING ICE FLOE " + message);
    }

}
