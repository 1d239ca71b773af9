/*
 * Dispatches a command-line invocation: the first argument picks one of six DNS tool commands,
 * which receives the remaining arguments.
 */
package app.core;

import java.io.IOException;

public class DnsCommandLine {
    public static void runCommand(String[] args) throws IOException, CommandException {
        if (args != null && args.length != 0) {
            String command = args[0];
            // Copies every argument after the first, so each command sees only its own; for
            // {"dig", "x"} the command gets {"x"}.
            String[] commandArgs = new String[args.length - 1];
            System.arraycopy(args, 1, commandArgs, 0, args.length - 1);
            switch (command) {
                case "jnamed":
                    JnamedCommand.run(commandArgs);
                    break;
                case "lookup":
                    LookupCommand.run(commandArgs);
                    break;
                case "update":
                    UpdateCommand.run(commandArgs);
                    break;
                case "primary":
                    PrimaryCommand.run(commandArgs);
                    break;
                case "dig":
                    DigCommand.run(commandArgs);
                    break;
                case "xfrin":
                    XfrinCommand.run(commandArgs);
                    break;
            }
            // An unrecognized command matches no case and also reaches this return, so the process
            // does not exit.
            return;
        }
        // no command given
        System.exit(1);
    }
}
