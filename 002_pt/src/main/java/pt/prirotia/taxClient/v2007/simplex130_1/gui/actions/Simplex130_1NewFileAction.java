/*
 * Creates a new declaration in the construct step of a SwingWorker. construct clears and renames
 * the tree model. If formMap holds "impressos", that text is decoded and read into the model as a
 * file, and some NIF fields of the rosto are then overwritten from formMap according to the
 * application type. When there is no such data or reading fails, an EnhancedRosto built from
 * formMap becomes the rosto instead. finished then sets the window title, hides the bottom panel
 * and asks the model to announce changes.
 */
package pt.prirotia.taxClient.v2007.simplex130_1.gui.actions;

import java.io.File;
import java.io.StringReader;
import java.util.Map;

import pt.prirotia.taxClient.v2007.common.gui.DeclaracaoTreeModel;
import pt.prirotia.taxClient.v2007.common.gui.GUIManager;
import pt.prirotia.taxClient.v2007.common.gui.Titleable;
import pt.prirotia.taxClient.v2007.common.gui.actions.NewFileAction;
import pt.prirotia.taxClient.v2007.common.gui.actions.SaveFileAction;
import pt.prirotia.taxClient.v2007.simplex130_1.app.Simplex130_1ApplicationParameters;
import pt.prirotia.taxClient.v2007.simplex130_1.data.DeclaracaoSimplex130_1Params;
import pt.prirotia.taxClient.v2007.simplex130_1.data.EnhancedRosto;
import pt.prirotia.taxClient.v2007.simplex130_1.filereader.Simplex130_1File;
import pt.prirotia.taxClient.v2007.simplex130_1.gui.Simplex130_1EventExceptionsHandler;
import pt.opensoft.swing.SwingWorker;
import pt.opensoft.text.Base64;
import pt.opensoft.util.ZipUtil;

public class Simplex130_1NewFileAction extends NewFileAction {
    public Simplex130_1NewFileAction(Titleable titleable, DeclaracaoTreeModel treeModel, SaveFileAction saveFileAction, Map formMap) {
        super(titleable, treeModel, saveFileAction, formMap);
    }

    public void createDeclaration() {
        new SwingWorker() {
            public Object construct() {
                treeModel.clear();
                treeModel.setName("Pedido de Restitui\u00e7\u00e3o");
                // fillDecl stays non-null only while a pre-fill is in progress or has succeeded;
                // the check further down uses it to decide whether a blank rosto is created.
                String fillDecl = null;
                if (formMap != null) {
                    fillDecl = (String) formMap.get("impressos");
                }
                // Pre-fill the declaration from the compressed and encoded data in the parameters
                if (fillDecl != null) {
                    try {
                        Simplex130_1File fileModel = new Simplex130_1File(
                                treeModel);
                        // The text is first passed through ZipUtil.inflate, then Base64.decode,
                        // and the result is parsed as file content into treeModel.
                        fileModel.read(new StringReader(Base64.decode(
                                ZipUtil.inflate(fillDecl), false)));                      
                        if (formMap != null) {
                            EnhancedRosto rosto = (EnhancedRosto) treeModel
                                    .getValue(DeclaracaoSimplex130_1Params.ROSTO_ID);
                            String appType = Simplex130_1ApplicationParameters.applicationType;

                            // applicationType picks the overrides. "a" or "b" set
                            // setFQ01a_nif_representante_legal from "nif", "c" sets
                            // setFQ01c_nif_organismo from "nifOrg", and "d" sets both t1d fields
                            // from "nifOrg" and "nifFunc". A missing key keeps the value that was
                            // read.
                            if(appType.equals("a") || appType.equals("b")){
                                if(formMap.get("nif") != null){
                                    // Long.parseLong throws on text such as "12a"; that exception
                                    // reaches the catch below and discards the whole pre-fill.
                                    rosto.t1a.setFQ01a_nif_representante_legal(Long
                                            .parseLong((String) formMap.get("nif")));
                                }
                            }else if(appType.equals("c")){
                                if(formMap.get("nifOrg") != null){
                                    rosto.t1c.setFQ01c_nif_organismo(Long
                                            .parseLong((String) formMap.get("nifOrg")));
                                }
                            }else if(appType.equals("d")){
                                if(formMap.get("nifOrg") != null){
                                    rosto.t1d.setFQ01d_nif_organismo(Long
                                            .parseLong((String) formMap.get("nifOrg")));
                                }
                                if(formMap.get("nifFunc") != null){
                                    rosto.t1d.setFQ01d_nif_funcionario(Long
                                            .parseLong((String) formMap.get("nifFunc")));
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure clears the partly filled model and restores its name.
                        // fillDecl is reset so a blank rosto is created below, and the exception
                        // is passed to the handler.
                        treeModel.clear();
                        treeModel.setName("Pedido de Restitui\u00e7\u00e3o");
                        fillDecl = null;
                        new Simplex130_1EventExceptionsHandler().handle(e);
                    } finally {
                        // "impressos" is removed whether reading succeeded or failed, so the
                        // pre-fill data is used only once.
                        formMap.remove("impressos");
                    }
                }

                // Reached when there was no pre-fill data or reading failed; the rosto is built
                // from formMap and no file is tied to the model.
                if (fillDecl == null) {
                    treeModel.setValue(
                            DeclaracaoSimplex130_1Params.ROSTO_ID,
                            new EnhancedRosto(formMap));
                    treeModel.setFile((File) null);
                }
                if (formMap != null) {
                    formMap.remove("fillDecl");
                }
                return null;
            }

            // Runs after construct has returned.
            public void finished() {
                titleable.setTitle("Restitui\u00e7\u00e3o de IVA - Outros Regimes");
                GUIManager.hideBottomPanel();
                // Change notification waits until the model is fully built.
                treeModel.notifyIfChanged();
            }
        }.start();

    }
}
