package pt.opensoft.swing;

import javax.swing.SwingUtilities;

/**
 * Executa um trabalho demorado numa thread própria: {@link #construct()} corre
 * fora da thread de eventos e, quando acaba, {@link #finished()} corre na thread
 * de eventos. Chamar {@link #start()} para arrancar.
 */
public abstract class SwingWorker
{
    private Thread _thread;

    public SwingWorker()
    {
        _thread = new Thread(new Runnable() {
            public void run()
            {
                construct();
                SwingUtilities.invokeLater(new Runnable() {
                    public void run()
                    {
                        finished();
                    }
                });
            }
        });
    }

    /**
     * O trabalho a executar, fora da thread de eventos.
     */
    public abstract Object construct();

    /**
     * Chamado na thread de eventos depois de construct() terminar.
     */
    public void finished()
    {
    }

    public void start()
    {
        _thread.start();
    }
}
